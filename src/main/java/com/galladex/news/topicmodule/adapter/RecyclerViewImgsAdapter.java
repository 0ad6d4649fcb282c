/*
 * Shows a list of image addresses in a RecyclerView, one row per address, each loaded by Glide
 * into the row's ImageView.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galladex.news.topicmodule.R;

import java.util.ArrayList;

/**
 * Images of one topic reply, one below the other.
 */
public class RecyclerViewImgsAdapter extends RecyclerView.Adapter<RecyclerViewImgsAdapter.MyViewHolder> {

    private Context mContext;

    private ArrayList<String> mData = new ArrayList<>();

    public RecyclerViewImgsAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<String> data) {
        // Keeps the caller's list itself, not a copy, and redraws every row; passing null makes
        // getItemCount throw.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_reply_img, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The string goes to Glide as is, so it may be a URL or a file path; Glide replaces any
        // earlier load on a recycled row's ImageView.
        Glide.with(mContext).load(mData.get(position)).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_topic_reply_img);
        }
    }
}
