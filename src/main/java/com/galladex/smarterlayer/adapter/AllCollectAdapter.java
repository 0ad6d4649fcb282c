package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection list. In delete mode every row shows a check box; mChecks holds one flag per row at
 * the same index as mData.
 */
public class AllCollectAdapter extends BaseAdapter {

    private Context mContext;
    private List<Result> mData = new ArrayList<>();
    private List<Boolean> mChecks = new ArrayList<>();
    private boolean isDelete;

    public AllCollectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * isAdd true means data grew by a further page: the flags of the rows already shown are kept
     * and the new rows start unchecked. Otherwise every row starts unchecked.
     */
    public void setData(List<Result> data, boolean isAdd) {
        this.mData = data;
        if (isAdd) {
            while (mChecks.size() < data.size()) {
                mChecks.add(false);
            }
        } else {
            initDate(data.size(), false);
        }
        notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        this.isDelete = delete;
    }

    /**
     * Gives size rows the flag isCheck. The caller redraws the list.
     */
    public void initDate(int size, boolean isCheck) {
        mChecks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mChecks.add(isCheck);
        }
    }

    public void setAllCheck() {
        initDate(mData.size(), true);
    }

    public void setReset() {
        initDate(mData.size(), false);
    }

    /**
     * The ids of the checked rows joined with commas, e.g. "12,15"; empty when none is checked.
     */
    public String getCheckItems() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            if (mChecks.get(i)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(mData.get(i).getId());
            }
        }
        return sb.toString();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_collect, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Result result = mData.get(position);
        if (isDelete) {
            holder.mCbCheck.setVisibility(View.VISIBLE);
            holder.mCbCheck.setChecked(mChecks.get(position));
        } else {
            holder.mCbCheck.setVisibility(View.GONE);
        }
        // The box toggles itself before the listener runs, so isChecked() is already the new
        // state.
        holder.mCbCheck.setOnClickListener(v -> mChecks.set(position, holder.mCbCheck.isChecked()));
        holder.mTvTitle.setText(result.getContentTitle());
        if (TextUtils.isEmpty(result.getContentImg())) {
            holder.mIvImg.setVisibility(View.GONE);
        } else {
            holder.mIvImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(result.getContentImg()).into(holder.mIvImg);
        }
        holder.mTvComment.setText("评论 " + result.getContentCommentCount());
        holder.mTvLike.setText("点赞 " + result.getContentLikesCount());
        return convertView;
    }

    static class ViewHolder {
        CheckBox mCbCheck;
        ImageView mIvImg;
        TextView mTvTitle;
        TextView mTvComment;
        TextView mTvLike;

        ViewHolder(View view) {
            mCbCheck = (CheckBox) view.findViewById(R.id.cb_all_collect);
            mIvImg = (ImageView) view.findViewById(R.id.iv_all_collect_img);
            mTvTitle = (TextView) view.findViewById(R.id.tv_all_collect_title);
            mTvComment = (TextView) view.findViewById(R.id.tv_all_collect_comment);
            mTvLike = (TextView) view.findViewById(R.id.tv_all_collect_like);
        }
    }
}
