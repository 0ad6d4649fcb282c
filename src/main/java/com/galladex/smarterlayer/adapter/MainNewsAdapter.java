/*
 * Shows news Data items as rows, loading each image with Glide and filling the text fields through
 * a ViewHolder that rows reuse. The list arrives through setDatas after construction, and until
 * then getCount reports 0, so the list asks for no rows. The title colour depends on isRead and is
 * set again on every bind.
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
 * Hot news on the home screen: image, title, type, publish time and counts. A news item read
 * before (isRead 1) has a grey title.
 */
public class MainNewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Data> mData;

    public MainNewsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list and redraws.
     */
    public void setDatas(List<Data> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which is the state before setDatas, counts as empty instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a list to have been set, and is only asked for positions below getCount.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data data = mData.get(position);
        // Glide ties each load to the target view, so a recycled row gets this item's image rather
        // than the previous row's.
        Glide.with(mContext).load(data.getImg()).into(holder.ivImg);
        holder.tvTitle.setText(data.getTitle());
        holder.tvType.setText(data.getTypeStr());
        holder.tvTime.setText(data.getPublishTimeStr());
        // Counts are ints, so they are turned into text before setText.
        holder.tvViews.setText("阅读:" + data.getViews());
        holder.tvComment.setText("评论:" + data.getCommentCount());
        // Both branches set a colour because rows are recycled. Without the else, a grey title
        // from a read item would carry over to an unread one. For example, a grey row for a read
        // item that scrolls off and is reused for an unread item at position 12 gets gl_no_read
        // again.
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
        private TextView tvType;
        private TextView tvTime;
        private TextView tvViews;
        private TextView tvComment;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_news_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_news_title);
            tvType = (TextView) view.findViewById(R.id.tv_news_type);
            tvTime = (TextView) view.findViewById(R.id.tv_news_time);
            tvViews = (TextView) view.findViewById(R.id.tv_news_views);
            tvComment = (TextView) view.findViewById(R.id.tv_news_comment);
        }
    }
}
