/*
 * Lists video Data items, taking the Context and the list through setDate, and binds the cover,
 * title, time and counts through a recycled ViewHolder. setPosition sets one item's isRead to 1
 * and redraws, so the next bind greys that title. The change is made on the Data object itself, so
 * the caller's list sees it as well.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import java.util.List;

/**
 * Video list rows: cover image, title, publish time and play, like and comment counts. A video
 * already watched (isRead 1) has a grey title.
 */
public class OnLineVideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<Data> mData;

    /**
     * Must run before the first row is drawn, because mContext inflates the rows.
     */
    public void setDate(Context context, List<Data> data) {
        this.mContext = context;
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Marks the tapped video as watched and redraws. position must be a valid index.
     */
    public void setPosition(int position) {
        // Redraws only when something changes, so tapping an already watched video leaves the list
        // alone. For example, item 3 with isRead 0 becomes 1 and the list refreshes, while a
        // second tap does nothing.
        if (mData.get(position).getIsRead() != 1) {
            mData.get(position).setIsRead(1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 before setDate, so getView never runs while mContext is unset.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_online_video, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data data = mData.get(position);
        // Uses the video's cover URL from getVideoImg, not the news image field.
        Glide.with(mContext).load(data.getVideoImg()).into(holder.ivImg);
        holder.tvTitle.setText(data.getTitle());
        holder.tvTime.setText(data.getPublishTimeStr());
        // Counts are ints, so they are turned into text before setText.
        holder.tvViews.setText("播放:" + data.getViews());
        holder.tvLikes.setText("点赞:" + data.getLikesCount());
        holder.tvComment.setText("评论:" + data.getCommentCount());
        // Both branches run on every bind, so a recycled row always takes the colour of its
        // current item.
        if (data.getIsRead() == 1) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.close_color));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gl_no_read));
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvViews;
        private TextView tvLikes;
        private TextView tvComment;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_video_cover);
            tvTitle = (TextView) view.findViewById(R.id.tv_video_title);
            tvTime = (TextView) view.findViewById(R.id.tv_video_time);
            tvViews = (TextView) view.findViewById(R.id.tv_video_views);
            tvLikes = (TextView) view.findViewById(R.id.tv_video_likes);
            tvComment = (TextView) view.findViewById(R.id.tv_video_comment);
        }
    }
}
