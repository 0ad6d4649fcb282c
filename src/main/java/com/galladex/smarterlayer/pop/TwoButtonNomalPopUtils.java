/*
 * Two-button confirmation popup with a message set through setContent. Cancel closes the popup,
 * and clicks on cancel, confirm and the surrounding container are all forwarded to the caller's
 * listener.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class TwoButtonNomalPopUtils extends CommentPopUtils implements View.OnClickListener {
    private TextView tv_pop_confirm;
    private RelativeLayout ll_enter_pop;
    private TextView tv_pop_cancle;
    private TextView tv_pop_normal_content;

    public TwoButtonNomalPopUtils(View v, Context context, int layout) {
        super(v, context, layout);
    }

    @Override
    public void initLayout(View contentView, Context context) {
        tv_pop_confirm = (TextView) contentView.findViewById(R.id.tv_pop_confirm);
        ll_enter_pop = (RelativeLayout) contentView.findViewById(R.id.ll_enter_pop);
        tv_pop_cancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
        // The message view is looked up but given no click listener, unlike the other dialogs, so
        // taps on the text reach no handler here.
        tv_pop_normal_content = (TextView) contentView.findViewById(R.id.tv_pop_content);
        tv_pop_confirm.setOnClickListener(this);
        ll_enter_pop.setOnClickListener(this);
        tv_pop_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm and container clicks leave the popup open; the caller must dismiss for those.
        switch (v.getId()) {
            case R.id.tv_pop_cancle:
                dismiss();
                break;
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    public void setContent(String content) {
        tv_pop_normal_content.setText(content);
    }
}
