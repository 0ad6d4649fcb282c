package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice list of names. The selection is kept by name, so it survives setData with another
 * list and a name is checked in every list that contains it.
 */
public class ChildDiseaseAdapter extends BaseAdapter {
    Context mContext;
    List<String> mData;
    ArrayList<String> mSelectedList;

    public ChildDiseaseAdapter(Context context) {
        this.mContext = context;
        mSelectedList = new ArrayList<>();
    }

    public void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Checks the name, or unchecks it when it is already checked.
     */
    public void setSelectedItem(String name) {
        if (mSelectedList.contains(name)) {
            mSelectedList.remove(name);
        } else {
            mSelectedList.add(name);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list of checked names, not a copy.
     */
    public ArrayList<String> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Copies the given names, so later toggles do not change the caller's list.
     */
    public void setSelectedList(List<String> selectedList) {
        mSelectedList = new ArrayList<>(selectedList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_disease, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = mData.get(position);
        holder.mTvName.setText(name);
        // Both branches set the icon and the colour, so a recycled row never keeps another row's
        // state.
        if (mSelectedList.contains(name)) {
            holder.mIvSelect.setImageResource(R.mipmap.select_btn);
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else {
            holder.mIvSelect.setImageResource(R.mipmap.select_no_btn);
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textBlack));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        ImageView mIvSelect;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_child_disease_name);
            mIvSelect = (ImageView) view.findViewById(R.id.iv_child_disease_select);
        }
    }
}
