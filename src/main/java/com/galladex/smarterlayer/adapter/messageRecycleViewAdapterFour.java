package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

/**
 * Replies to the user's topics: the replier's head image and nickname, the reply, the topic title
 * and the time, with a dot while unread (isRead other than 1). Each row swipes open a delete
 * button. One footer row follows the last message.
 */
public class messageRecycleViewAdapterFour extends BaseMessageAdapter<Result, messageRecycleViewAdapterFour.MyViewHolder> {

    /**
     * type is the host's message list type; every row of this list looks the same, so it is not
     * needed here.
     */
    public messageRecycleViewAdapterFour(Context context, int type) {
        super(context, R.layout.item_message_topic);
    }

    @Override
    protected MyViewHolder createHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void bindRow(MyViewHolder myViewHolder, Result data) {
        // Falls back to R.drawable.icon when the head image cannot be loaded.
        Glide.with(mContext).load(data.getFromUserHeadImg())
                .apply(RequestOptions.centerCropTransform().error(R.drawable.icon))
                .into(myViewHolder.ivHead);
        myViewHolder.tvName.setText(data.getFromUserNickname());
        myViewHolder.tvContent.setText(data.getContent());
        myViewHolder.tvOriginal.setText("原话题：" + data.getTitle());
        myViewHolder.tvTime.setText(data.getCreateTimeStr());
        myViewHolder.vDot.setVisibility(data.getIsRead() == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    class MyViewHolder extends SwipeHolder {
        private View vDot;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvOriginal;
        private TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            vDot = itemView.findViewById(R.id.v_message_dot);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_message_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_message_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_text);
            tvOriginal = (TextView) itemView.findViewById(R.id.tv_message_original);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_date);
        }
    }
}
