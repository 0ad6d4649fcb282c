package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

import java.util.ArrayList;

/**
 * Who liked one item: head image, nickname and time of each like. One footer row follows the last
 * like.
 */
public class messageRecycleViewAdapterSix extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Result> listData;
    //footview 的条目类型
    private int isFoot = 1;
    private String footString = "正在努力加载更多…";

    public messageRecycleViewAdapterSix(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list; the caller notifies.
     */
    public void setData(ArrayList<Result> listData) {
        this.listData = listData;
    }

    /**
     * Does not notify; the new text shows the next time the footer is bound.
     */
    public void setFootString(String footString) {
        this.footString = footString;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return listData != null ? listData.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == listData.size() ? isFoot : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == isFoot) {
            return new MyFootHolder(LayoutInflater.from(mContext).inflate(R.layout.collect_lv_foot_view, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            Result data = listData.get(position);
            // Falls back to R.drawable.icon when the head image cannot be loaded.
            Glide.with(mContext).load(data.getFromUserHeadImg())
                    .apply(RequestOptions.centerCropTransform().error(R.drawable.icon))
                    .into(myViewHolder.ivHead);
            myViewHolder.tvName.setText(data.getFromUserNickname());
            myViewHolder.tvTime.setText(data.getCreateTimeStr());
        } else if (holder instanceof MyFootHolder) {
            ((MyFootHolder) holder).tvFoot.setText(footString);
        }
    }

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

    class MyFootHolder extends RecyclerView.ViewHolder {
        private TextView tvFoot;

        public MyFootHolder(View itemView) {
            super(itemView);
            tvFoot = (TextView) itemView.findViewById(R.id.tv_collect_foot_view);
        }
    }
}
