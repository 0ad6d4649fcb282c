package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

/**
 * Diagnosis messages: title, content and time, with a dot while unread (isRead other than 1).
 * Each row swipes open a delete button. One footer row follows the last message.
 */
public class messageRecycleViewAdapterTwo extends BaseMessageAdapter<Result, messageRecycleViewAdapterTwo.MyViewHolder> {

    /**
     * type is the host's message list type; every row of this list looks the same, so it is not
     * needed here.
     */
    public messageRecycleViewAdapterTwo(Context context, int type) {
        super(context, R.layout.item_message_swipe);
    }

    @Override
    protected MyViewHolder createHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void bindRow(MyViewHolder myViewHolder, Result data) {
        myViewHolder.tvTitle.setText(data.getTitle());
        myViewHolder.tvContent.setText(data.getContent());
        myViewHolder.tvTime.setText(data.getCreateTimeStr());
        if (data.getIsRead() == 1) {
            myViewHolder.vDot.setVisibility(View.INVISIBLE);
            myViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.close_color));
        } else {
            myViewHolder.vDot.setVisibility(View.VISIBLE);
            myViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gl_no_read));
        }
    }

    class MyViewHolder extends SwipeHolder {
        private View vDot;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            vDot = itemView.findViewById(R.id.v_message_dot);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_text);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_date);
        }
    }
}
