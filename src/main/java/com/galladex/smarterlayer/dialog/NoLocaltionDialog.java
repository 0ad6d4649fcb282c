/*
 * Builds a two-button prompt about missing location permission. Chained setters store text, flags
 * and listeners in fields, and onCreate applies them to the Butter Knife-bound views when the
 * dialog is first shown. The setters must therefore be called before show, since later calls only
 * change the fields. Each button dismisses the dialog and then calls its listener if one is set,
 * while the close icon dismisses without calling any.
 */
package com.galladex.smarterlayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;

/**
 * 定位权限缺失，设置对话框
 */

public class NoLocaltionDialog extends Dialog {

    @BindView(R.id.tv_dialog_content)
    TextView mTvDialogContent;
    private String content;
    private boolean isSingle;
    private String leftStr;

    private String rightStr;
    private boolean isShowTitle;
    private String title;
    private OnLeftClickListener leftClickListener;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.tv_dialog_title)
    TextView mTvDialogTitle;
    private OnRightClickListener rightClickListener;
    private Context mContext;

    public NoLocaltionDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_location);
        ButterKnife.bind(this);
        // Null values leave the layout's own text in place.
        if (content != null) {
            mTvDialogContent.setText(content);
        }
        if (title != null) {
            mTvDialogTitle.setText(title);
        }
        // The title is made visible only when showTitle was called; otherwise it keeps the
        // visibility set in the layout.
        if (isShowTitle) {
            mTvDialogTitle.setVisibility(View.VISIBLE);
        }
        if (leftStr != null) {
            mBtnLeft.setText(leftStr);
        }
        if (rightStr != null) {
            mBtnRight.setText(rightStr);
        }
        // singleBtn removes the left button, leaving only the right one.
        if (isSingle) {
            mBtnLeft.setVisibility(View.GONE);
        }
        // The dialog is dismissed before the listener runs, and with no listener the button only
        // closes it.
        mBtnRight.setOnClickListener(v -> {
            dismiss();
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        });
        mBtnLeft.setOnClickListener(v -> {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onLeftClick();
            }
        });
    }


    public NoLocaltionDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public NoLocaltionDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public NoLocaltionDialog singleBtn() {
        this.isSingle = true;
        return this;
    }
    public NoLocaltionDialog showTitle() {
        this.isShowTitle = true;
        return this;
    }

    public NoLocaltionDialog setContent(String content) {
       this.content = content;
       return this;
    }

    /**
     * With a String argument, Java picks this overload over Dialog.setTitle(CharSequence), so the
     * value goes into the title view rather than the window title.
     */
    public NoLocaltionDialog setTitle(String title) {
       this.title = title;
       return this;
    }


    public NoLocaltionDialog setLeftText(String str) {
        this.leftStr = str;
        return this;
    }
    public NoLocaltionDialog setRightText(String str) {
       this.rightStr = str;
       return this;
    }

    /**
     * Delegates to setCancelable and returns this so the call can be chained.
     */
    public NoLocaltionDialog setCancel(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }



    /**
     * Bound to the close icon by the generated binding; closes the dialog without notifying either
     * listener.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
