/*
 * Plain BaseAdapter that lists AllLableBean entries, one row per label. Each row shows the title
 * with a full-width colon, then the subtitles joined by full-width commas. setData replaces the
 * list and calls notifyDataSetChanged. getView inflates adapter_lable_item only for new rows and
 * caches its two text views in a ViewHolder stored as the view's tag.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.VeterBean.AllLableBean;

import java.util.ArrayList;
import java.util.List;

public class LableAdapter extends BaseAdapter {
    private List<AllLableBean> list;
    private final Context context;

    public LableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called with a non-null list before the adapter is shown, because getCount and
     * getView use the list without a null check.
     */
    public void setData(List<AllLableBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever setData swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a fresh row is inflated and searched for its views; a recycled row gets its cached
        // holder back from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_lable_item, null);
            viewHolder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
            viewHolder.tv_sublable = (TextView) convertView.findViewById(R.id.tv_sublable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ArrayList<String> sublableList = list.get(position).getSubTitle();
        viewHolder.tv_lable.setText(list.get(position).getTitle() + "：");
        String sublable = "";
        // A single subtitle is used as it is. Otherwise a full-width comma follows every element
        // but the last, so ["a","b","c"] gives "a，b，c". An empty list leaves the text "". A null
        // subtitle list throws.
        for (int i = 0; i < sublableList.size(); i++) {
            if (sublableList.size() == 1) {
                sublable = sublableList.get(i).toString();
            } else {
                if (i == sublableList.size() - 1) {
                    sublable += sublableList.get(i).toString();
                } else {
                    sublable += sublableList.get(i).toString() + "，";
                }
            }

        }
        viewHolder.tv_sublable.setText(sublable);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_lable, tv_sublable;


    }
}
