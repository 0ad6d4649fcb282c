/*
 * Adapter for a picture grid that shows each chosen image path with a delete button, plus one
 * trailing add slot. The item count is always one more than the list size. The last position shows
 * only the add button, and any position at or past maxNumber is hidden. Add and delete taps go to
 * the caller's listeners with the bound position. The adapter never changes the list itself; the
 * caller passes a new one through setData.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galladex.news.topicmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ChangePictureAdapter extends RecyclerView.Adapter<ChangePictureAdapter.MyViewHolder> {

    private Context mContext;

    List<String> mData;

    /**
     * 最大添加图片个数
     */
    private int maxNumber = 5;

    RvOnItemClickListener deleteL;

    RvOnItemClickListener l;

    public ChangePictureAdapter(Context context, int maxNumber) {
        this.mContext = context;
        this.maxNumber = maxNumber;
        mData = new ArrayList<>();
    }

    public void setData(List<String> mData) {
        // The list is stored as given, not copied, so later changes by the caller show after the
        // next refresh.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setDeleteOnClickListener(RvOnItemClickListener deleteL) {
        this.deleteL = deleteL;
    }


    public void setAddPicOnClickListener(RvOnItemClickListener l) {
        this.l = l;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder;
        if (maxNumber == 5) {
            myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_change_picture_two, parent, false));
        } else {
            myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_change_picture, parent, false));
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All parts are reset first because holders are recycled. Without the reset, a view that
        // last showed a picture could keep its image and delete button on the add slot.
        holder.mIvAdd.setVisibility(View.GONE);
        holder.mIvShowPic.setVisibility(View.GONE);
        holder.mIvDelete.setVisibility(View.GONE);
        holder.mFlItem.setVisibility(View.VISIBLE);
        holder.mIvAdd.setOnClickListener(v -> {
            if (l != null) {
                l.onItemClick(v, position);
            }
        });
        holder.mIvDelete.setOnClickListener(v -> {
            if (deleteL != null) {
                deleteL.onItemClick(v, position);
            }
        });
        // The position equal to the list size is the add slot. For example, three pictures give
        // positions 0-2 as images and position 3 as add.
        if (position == mData.size()) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.mIvShowPic.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mData.get(position))
                    .into(holder.mIvShowPic);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
        // With maxNumber 5 and five pictures, the add slot lands at position 5 and is hidden, so
        // no more can be added.
        if (position >= maxNumber) {
            holder.mFlItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvAdd;

        private ImageView mIvShowPic;

        private ImageView mIvDelete;

        private FrameLayout mFlItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            mIvShowPic = (ImageView) itemView.findViewById(R.id.iv_show_pic);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mFlItem = (FrameLayout) itemView.findViewById(R.id.fl_item);
        }
    }

    public interface RvOnItemClickListener {
        void onItemClick(View view, int position);
    }
}
