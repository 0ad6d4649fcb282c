/*
 * Feeds a list view from the pairs given to setData, which stores the list by reference and
 * redraws at once. getView inflates item_chicken_address once per row view, keeps its two text
 * views in a holder stored as the view's tag, and on every call writes the breed and district
 * names after their Chinese labels.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ChickenAndDistrict;

import java.util.ArrayList;
import java.util.List;

/**
 * Breed and district pairs that have a breeding plan, one pair per row.
 */
public class ChickenAddressAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so the list can be shown before setData; after that it is the caller's own
     * list, not a copy, and getCount reads its size with no null check.
     */
    private List<ChickenAndDistrict> mData = new ArrayList<>();

    public ChickenAddressAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ChickenAndDistrict> data) {
        this.mData = data;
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
        // A recycled row already carries its holder in the tag, so inflation and the findViewById
        // lookups run only once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chicken_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChickenAndDistrict bean = mData.get(position);
        holder.mTvChicken.setText("品种：" + bean.getChickenName());
        holder.mTvDistrict.setText("地区：" + bean.getDistrictName());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvChicken;
        TextView mTvDistrict;

        ViewHolder(View view) {
            mTvChicken = (TextView) view.findViewById(R.id.tv_chicken_address_breed);
            mTvDistrict = (TextView) view.findViewById(R.id.tv_chicken_address_district);
        }
    }
}
