/*
 * A message dialog with one or two buttons, configured through chained setters that only store
 * values. onCreate runs when the dialog is first shown and reads those values into the bound
 * views, so they must be set before the first show. Content is required, while empty button labels
 * keep the layout's own text. Each button dismisses the dialog and then calls its listener when
 * one is set.
 */
package com.galladex.smarterlayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;

public class AddressDialog extends Dialog {

    @BindView(R.id.tv_dialog_content)
    TextView mTvDialogContent;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    private String content;
    private boolean isSingle;
    private String leftStr;
    private String rightStr;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;


    public AddressDialog(Context context) {
        super(context, R.style.DialogTheme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        ButterKnife.bind(this);
        // Null or empty content fails here, at first show, not when setContent is called.
        if (TextUtils.isEmpty(content)) {
            throw new RuntimeException("请填写content");
        }
        mTvDialogContent.setText(content);
        // Single mode hides only the left button; the right one still dismisses and calls its
        // listener.
        if (isSingle) {
            mBtnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            mBtnLeft.setText(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            mBtnRight.setText(rightStr);
        }
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the listener runs after the dialog has closed; with
                // no listener the button just closes it.
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
            }
        });
    }

    public AddressDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public AddressDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public AddressDialog singleBtn() {
        this.isSingle = true;
        return this;
    }

    public AddressDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AddressDialog setLeftText(String str) {
        this.leftStr = str;
        return this;
    }

    public AddressDialog setRightText(String str) {
        this.rightStr = str;
        return this;
    }
    /**
     * Forwards to setCancelable, which takes effect at once, unlike the other setters.
     */
    public AddressDialog setCancel(boolean flag){
        super.setCancelable(flag);
        return this;
    }
}
