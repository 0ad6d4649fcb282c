/*
 * Shows a list of parent disease names and highlights one row with a white background, a visible
 * marker and main-color text. It also shows a count badge on rows that have a count. setData
 * supplies the names, setPosition picks the highlighted row, and setSelectedCount stores a count
 * for that highlighted row, so setPosition must be called first. Counts live in a map keyed by row
 * index. Each setter calls notifyDataSetChanged so that getView redraws the rows.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentDiseaseAdapter extends BaseAdapter {
    Context mContext;
    List<String> mData;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before
     * setPosition is ever called.
     */
    int position = 0;

    /**
     * Maps row index to selected count. A row with no entry shows no badge.
     */
    Map<Integer, Integer> mSelectedCountMap;

    public ParentDiseaseAdapter(Context mContext) {
        this.mContext = mContext;
        mSelectedCountMap = new HashMap<>();
    }

    public void setData(List<String> parentDiseaseList) {
        this.mData = parentDiseaseList;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    /**
     * Works on the row stored by setPosition, not on a passed index. For example, position 2 with
     * count 3 stores 2→3 and row 2 shows "3". A later count of 0 removes the entry and hides the
     * badge.
     */
    public void setSelectedCount(int count) {
        if (count == 0) {
            mSelectedCountMap.remove(position);
        } else {
            mSelectedCountMap.put(position, count);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(Map<Integer, Integer> selectedMap) {
        mSelectedCountMap = null;
        // Copies the given map, so later changes to the caller's map do not reach the adapter.
        mSelectedCountMap = new HashMap<>(selectedMap);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, not a copy, so a caller's edits show up on the next redraw.
     */
    public Map<Integer, Integer> getSelectedData() {
        return mSelectedCountMap;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list set, this returns the Integer 0 instead of a name.
        return mData == null ? 0 : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A row is inflated and its holder stored as the view tag only when no
        // old view is passed in; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_parent_disease, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mParentDiseaseName.setText(mData.get(position));

        // Both branches set the background, the marker and the text color, because a recycled row
        // may still carry the other state.
        if (this.position == position) {
            holder.mParentDiseaseLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mSelectSymbol.setVisibility(View.VISIBLE);
            holder.mParentDiseaseName.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else {
            holder.mParentDiseaseLayout.setBackgroundColor(mContext.getResources().getColor(R.color.diseaseGray));
            holder.mSelectSymbol.setVisibility(View.GONE);
            holder.mParentDiseaseName.setTextColor(mContext.getResources().getColor(R.color.textBlack));
        }

        // The badge shows the stored count as text, for example "5" for 5, and is hidden when the
        // row has no entry.
        if (null != mSelectedCountMap && mSelectedCountMap.containsKey(position)) {
            holder.mSelectedCount.setVisibility(View.VISIBLE);
            holder.mSelectedCount.setText("" + String.valueOf(mSelectedCountMap.get(position)));
        } else {
            holder.mSelectedCount.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.select_symbol)
        View mSelectSymbol;
        @BindView(R.id.parent_disease_name)
        TextView mParentDiseaseName;
        @BindView(R.id.selected_count)
        TextView mSelectedCount;
        @BindView(R.id.parent_disease_layout)
        RelativeLayout mParentDiseaseLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
