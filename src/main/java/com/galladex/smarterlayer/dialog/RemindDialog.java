/*
 * Builds a confirm-style prompt the same way as the location dialog. Chained setters store
 * content, button texts, title, flags and listeners, and onCreate applies them to the bound views
 * when the dialog is first shown. Content is required. Empty strings for the other texts are
 * treated like null and leave the layout's defaults. Each button dismisses first and then calls
 * its listener if one is set; there is no close icon.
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

public class RemindDialog extends Dialog {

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

    public RemindDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        ButterKnife.bind(this);
        // onCreate runs at first show, so missing or empty content fails there with a
        // RuntimeException rather than at construction.
        if (TextUtils.isEmpty(content)) {
            throw new RuntimeException("请填写content");
        }
        mTvDialogContent.setText(content);
        if (isSingle) {
            mBtnLeft.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty skips both null and empty strings, so passing an empty string keeps
        // the layout's default label.
        if (!TextUtils.isEmpty(leftStr)) {
            mBtnLeft.setText(leftStr);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            mBtnRight.setText(rightStr);
        }
        // The title text may be set while the title is hidden; it appears only after showTitle.
        if (isShowTitle) {
            mTvDialogTitle.setVisibility(View.VISIBLE);
        }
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


    public RemindDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public RemindDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public RemindDialog singleBtn() {
        this.isSingle = true;
        return this;
    }
    public RemindDialog showTitle() {
        this.isShowTitle = true;
        return this;
    }

    public RemindDialog setContent(String content) {
       this.content = content;
       return this;
    }

    /**
     * Chosen over Dialog.setTitle(CharSequence) for String arguments, so it fills the title view
     * rather than the window title.
     */
    public RemindDialog setTitle(String title) {
       this.title = title;
       return this;
    }


    public RemindDialog setLeftText(String str) {
        this.leftStr = str;
        return this;
    }
    public RemindDialog setRightText(String str) {
       this.rightStr = str;
       return this;
    }

    public RemindDialog setCancel(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

}
