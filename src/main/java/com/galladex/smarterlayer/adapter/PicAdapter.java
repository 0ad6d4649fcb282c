/*
 * Backs a RecyclerView with image URLs, and each URL is loaded with Glide into a single ImageView.
 * setData copies the given list, so later changes to the caller's list do not reach the adapter
 * until setData runs again.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of image URLs.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Starts empty, so getItemCount is 0 before any setData.
     */
    private ArrayList<String> mData = new ArrayList<>();

    public PicAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> data) {
        // A fresh copy replaces the old list, and then the whole range is redrawn.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(mContext).load(mData.get(position)).into(holder.mIvPic);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPic;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
