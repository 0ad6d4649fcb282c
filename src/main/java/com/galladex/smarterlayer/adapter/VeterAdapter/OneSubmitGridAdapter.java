/*
 * Shows an array of image URLs as grid cells, each loaded into an ImageView by Glide. setData
 * swaps the array and notifies the grid. getCount treats a null array as empty, so the grid can be
 * attached before any data arrives.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;

/**
 * Grid of the images attached to one diagnosis entry, one cell per image URL.
 */
public class OneSubmitGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setData runs. getItem and getView index it directly, which the grid only does
     * while getCount is positive.
     */
    private String[] data;

    public OneSubmitGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Inflating with a null root drops the layout params set on the item layout's root, so
            // the GridView applies its own.
            convertView = View.inflate(context, R.layout.item_one_submit_grid, null);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_one_submit_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // On a recycled cell, Glide replaces any pending load for this ImageView, so an older URL
        // does not show in the reused cell.
        Glide.with(context).load(data[position]).into(viewHolder.iv_image);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
    }
}
