/*
 * Supplies grid cells from the list given to setData, which stores it by reference and redraws.
 * Each cell view is inflated from item_function once, its icon and name views kept in a holder set
 * as the view's tag, and every getView call writes the entry's icon resource and name into them.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Function;

import java.util.List;

/**
 * Grid of one function group: each cell shows the entry's icon and name. Clicks are handled by the
 * grid's own item click listener.
 */
public class FunctionAdapter extends BaseAdapter {

    private Context mContext;
    private List<Function> mData;

    public FunctionAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Function> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before the first setData, counts as empty, so the grid can be attached
        // before its data arrives.
        return mData != null ? mData.size() : 0;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_function, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Function function = mData.get(position);
        // getIcon is used as a drawable resource id; both views are set on every call, so a reused
        // cell shows only the current entry.
        holder.ivIcon.setImageResource(function.getIcon());
        holder.tvName.setText(function.getName());
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_function_icon);
            tvName = (TextView) view.findViewById(R.id.tv_function_name);
        }
    }
}
