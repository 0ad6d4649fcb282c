/*
 * Confirmation dialog set up through chained setters that only store values. onCreate, run when
 * the dialog is first shown, reads them into the dialog_remind layout. Content is required. Each
 * button dismisses the dialog and then calls its listener if one is set. Setters called after
 * creation change nothing on screen, since onCreate is the only place the stored values are read.
 */
package com.galladex.news.topicmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;

public class RemindDialog extends Dialog {
    private Context mContext;
    private TextView mTvDialogContent;
    private Button mBtnLeft;
    private Button mBtnRight;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    private String content;
    private String title;
    private boolean isSingle;
    private String leftStr;
    private String rightStr;
    private boolean isShowTitle;
    private TextView mTvDialogTitle;

    public RemindDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        initView();
        if (TextUtils.isEmpty(content)) {
            // Empty or null content fails at first show: the RuntimeException propagates out of
            // show().
            throw new RuntimeException("请填写content");
        } else {
            mTvDialogContent.setText(content);
        }
        if (isSingle) {//单按钮隐藏取消键
            // GONE removes the button's space as well, unlike INVISIBLE.
            mBtnLeft.setVisibility(View.GONE);
        }
        // Empty or null text keeps the layout's default label; the same holds for the title and
        // right text below.
        if (!TextUtils.isEmpty(leftStr)) {
            mBtnLeft.setText(leftStr);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            mBtnRight.setText(rightStr);
        }
        // Visibility is only ever set to VISIBLE here, so without showTitle the layout's own
        // visibility for the title applies.
        if (isShowTitle) { //显示标题
            mTvDialogTitle.setVisibility(View.VISIBLE);
        }

        mBtnRight.setOnClickListener(v -> {
            // dismiss comes first, so a listener that opens another dialog or finishes the
            // activity does so after this one is closed.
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

    private void initView() {
        mTvDialogContent = ((TextView) findViewById(R.id.tv_dialog_content));
        mBtnLeft = ((Button) findViewById(R.id.btn_left));
        mBtnRight = ((Button) findViewById(R.id.btn_right));
        mTvDialogTitle = ((TextView) findViewById(R.id.tv_dialog_title));
    }

    public RemindDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public RemindDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * 单按钮
     */
    public RemindDialog singleBtn() {
        isSingle = true;
        return this;
    }

    /**
     * 显示标题
     */
    public RemindDialog showTitle() {
        isShowTitle = true;
        return this;
    }

    /**
     * 设置内容
     */
    public RemindDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * This overload takes a String, so calls with a String land here rather than on Dialog's
     * setTitle(CharSequence); it only stores the text for the custom title view.
     */
    public RemindDialog setTitle(String s) {
        title = s;
        return this;
    }

    /**
     * 设置左按钮名字
     */
    public RemindDialog setLeftText(String str) {
        leftStr = str;
        return this;
    }

    /**
     * 设置右按钮名字
     */
    public RemindDialog setRightText(String str) {
        rightStr = str;
        return this;
    }

    /**
     * Unlike the other setters, this takes effect at once through Dialog.setCancelable, which
     * controls whether back or an outside touch can close the dialog.
     */
    public RemindDialog setCancel(boolean cancelState) {
        super.setCancelable(cancelState);
        return this;
    }


}
