package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import java.util.ArrayList;

/**
 * System message rows, one per number in the list, each showing its number. There is no footer.
 */
public class messageRecycleViewAdapterThree extends RecyclerView.Adapter<messageRecycleViewAdapterThree.MyViewHolder> {

    private Context mContext;
    private ArrayList<Integer> listData;

    /**
     * type is the host's message list type; every row of this list looks the same, so it is not
     * needed here.
     */
    public messageRecycleViewAdapterThree(Context context, int type) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list; the caller notifies.
     */
    public void setData(ArrayList<Integer> listData) {
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_system_number, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvNumber.setText("系统消息 " + listData.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_system_number);
        }
    }
}
