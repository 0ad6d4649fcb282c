/*
 * Lists the users who liked one item. It builds on BaseMessageAdapter and adds only the row
 * layout, the holder and the row binding. The layout goes to the base constructor, and rows are
 * filled through the createHolder and bindRow hooks.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

/**
 * Who liked one item: head image, nickname and time of each like. One footer row follows the last
 * like.
 */
public class messageRecycleViewAdapterSix extends BaseMessageAdapter<Result, messageRecycleViewAdapterSix.MyViewHolder> {

    /**
     * Takes no list type argument, unlike the sibling message adapters.
     */
    public messageRecycleViewAdapterSix(Context context) {
        super(context, R.layout.item_like_detail);
    }

    @Override
    protected MyViewHolder createHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    /**
     * Each call sets all three views, so a reused row never keeps an earlier liker's image, name
     * or time.
     */
    @Override
    protected void bindRow(MyViewHolder myViewHolder, Result data) {
        // Falls back to R.drawable.icon when the head image cannot be loaded.
        Glide.with(mContext).load(data.getFromUserHeadImg())
                .apply(RequestOptions.centerCropTransform().error(R.drawable.icon))
                .into(myViewHolder.ivHead);
        myViewHolder.tvName.setText(data.getFromUserNickname());
        myViewHolder.tvTime.setText(data.getCreateTimeStr());
    }

    /**
     * Extends RecyclerView.ViewHolder rather than SwipeHolder, which the swipeable message rows
     * use.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_like_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_like_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_like_time);
        }
    }
}
