/*
 * List adapter for report reasons that allows one selection. A map from position to a selected
 * flag holds the state. setData marks every position unselected. A tap calls the caller's
 * listener, clears every flag, sets the tapped one and redraws all rows, so only one check icon
 * shows.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.MyViewHolder> {

    private Context mContext;

    private ArrayList<String> mDataList;    //数据源

    /**
     * Keys are row positions. Each bound position needs an entry, because the flag is unboxed in
     * onBindViewHolder.
     */
    private HashMap<Integer, Boolean> isSelect = new HashMap<>();

    private OnItemClickListener mOnItemClickListener;


    public ReportTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public void setData(ArrayList<String> dataList) {
        this.mDataList = dataList;
        // Flags are filled for the new list's positions; entries left from an earlier, longer list
        // are not removed.
        setHasmap();
    }

    /**
     * 为每一项建立未选中状态
     */
    private void setHasmap() {
        for (int i = 0; i < mDataList.size(); i++) {
            isSelect.put(i, false);
        }
    }

    /**
     * 初始化选择状态
     */
    private void initHasmap() {
        // Only the values of existing keys are overwritten, so the map is not structurally changed
        // during the iteration.
        Iterator<Map.Entry<Integer, Boolean>> iter = isSelect.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            Integer key = entry.getKey();
            isSelect.put(key, false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.report_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        /**点击事件**/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
                initHasmap();
                isSelect.put(position, true);
                // Every row is redrawn because the previously selected row must also switch its
                // icon back.
                notifyDataSetChanged();
            }
        });

        if (isSelect.get(position)) {
            holder.ivSelect.setImageResource(R.mipmap.select_btn);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.select_no_btn);
        }
        holder.tvContent.setText(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is zero until setData is called, so no row is bound against a missing list.
        return mDataList == null ? 0 : mDataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelect;
        private TextView tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
