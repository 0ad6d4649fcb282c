package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import java.util.List;

/**
 * Hot titles on the search pages, numbered from 1; the first three numbers are highlighted. type
 * 1 lists news, type 2 lists videos, which get a video mark before the title. The caller edits
 * the list in place and notifies.
 */
public class MyNewslistViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private int mType;

    public MyNewslistViewAdapter(Context context, List<String> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * The title itself, which the search pages read back with getItemAtPosition.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_title, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvRank.setText(String.valueOf(position + 1));
        if (position < 3) {
            holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else {
            holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.close_color));
        }
        holder.ivVideo.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvRank;
        private ImageView ivVideo;
        private TextView tvTitle;

        ViewHolder(View view) {
            tvRank = (TextView) view.findViewById(R.id.tv_hot_rank);
            ivVideo = (ImageView) view.findViewById(R.id.iv_hot_video);
            tvTitle = (TextView) view.findViewById(R.id.tv_hot_title);
        }
    }
}
