/*
 * Lists replies, where each row shows the replier's name with a separator followed by the reply
 * text, bound through a recycled ViewHolder. The list starts empty, and setData swaps in the
 * caller's list by reference and redraws.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.SecondCommentData;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies under one news comment: the replier's name followed by the reply text.
 */
public class SecondCommentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Initialised empty so that getCount works before setData is first called.
     */
    private List<SecondCommentData> mData = new ArrayList<>();

    public SecondCommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SecondCommentData> data) {
        this.mData = data;
        // Redraws every visible row against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_second_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is followed by a full-width colon so that the content text reads as its
        // continuation.
        holder.mTvName.setText(mData.get(position).getUserName() + "：");
        holder.mTvContent.setText(mData.get(position).getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvContent;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_second_comment_name);
            mTvContent = (TextView) view.findViewById(R.id.tv_second_comment_content);
        }
    }
}
