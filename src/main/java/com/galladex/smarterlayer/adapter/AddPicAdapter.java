package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of the picked pictures followed by one trailing add cell. Cells from index
 * MAX_NUMBER on are hidden, so at most five pictures can be added.
 */
public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.MyViewHolder> {

    private static final int MAX_NUMBER = 5;

    private Context mContext;

    private List<String> mData;

    private OnItemClickListener mAddListener;

    private OnItemClickListener mDeleteListener;

    public AddPicAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list of local picture paths by reference and redraws the row.
     */
    public void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setAddPicOnClickListener(OnItemClickListener l) {
        this.mAddListener = l;
    }

    public void setDeleteOnClickListener(OnItemClickListener l) {
        this.mDeleteListener = l;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every view is set on each bind, because a recycled holder may have shown the other cell
        // type.
        holder.mFlItem.setVisibility(View.VISIBLE);
        holder.mIvAdd.setOnClickListener(v -> {
            if (mAddListener != null) {
                mAddListener.onItemClick(v, position);
            }
        });
        holder.mIvDelete.setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.onItemClick(v, position);
            }
        });
        // The position just past the last picture is the add cell.
        if (position == mData.size()) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
            holder.mIvPic.setVisibility(View.GONE);
            holder.mIvDelete.setVisibility(View.GONE);
        } else {
            holder.mIvAdd.setVisibility(View.GONE);
            holder.mIvPic.setVisibility(View.VISIBLE);
            holder.mIvDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.get(position)).into(holder.mIvPic);
        }
        // With five pictures the add cell falls on position 5 and is hidden.
        if (position >= MAX_NUMBER) {
            holder.mFlItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the pictures, for the add cell.
        return mData == null ? 1 : mData.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout mFlItem;

        private ImageView mIvPic;

        private ImageView mIvAdd;

        private ImageView mIvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mFlItem = (FrameLayout) itemView.findViewById(R.id.fl_add_pic);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_add_pic_show);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add_pic_add);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_add_pic_delete);
        }
    }

    /**
     * Receives the tapped view and the position of its cell.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
