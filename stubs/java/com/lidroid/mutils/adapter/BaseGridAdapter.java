/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that lays getViewCount() cells out numColumns to a row; each cell is a
 * BaseViewHolder from loadView and gets the bean at its index in list.
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
    protected List<T> list;
    private final int numColumns;

    public BaseGridAdapter(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public abstract int getViewCount();

    protected abstract BaseViewHolder<T> loadView(Context context);

    @Override
    public int getCount() {
        return (getViewCount() + numColumns - 1) / numColumns;
    }

    /**
     * The beans of one row.
     */
    @Override
    public List<T> getItem(int row) {
        List<T> items = new ArrayList<>();
        for (int i = row * numColumns; i < (row + 1) * numColumns && list != null && i < list.size(); i++) {
            items.add(list.get(i));
        }
        return items;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(parent.getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            List<BaseViewHolder<T>> holders = new ArrayList<>();
            for (int i = 0; i < numColumns; i++) {
                BaseViewHolder<T> holder = loadView(parent.getContext());
                rowView.addView(holder.getView(), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                holders.add(holder);
            }
            rowView.setTag(holders);
        }
        List<BaseViewHolder<T>> holders = (List<BaseViewHolder<T>>) rowView.getTag();
        for (int i = 0; i < numColumns; i++) {
            int index = row * numColumns + i;
            BaseViewHolder<T> holder = holders.get(i);
            if (index < getViewCount()) {
                holder.getView().setVisibility(View.VISIBLE);
                holder.prepareData(list != null && index < list.size() ? list.get(index) : null, index);
            } else {
                holder.getView().setVisibility(View.INVISIBLE);
            }
        }
        return rowView;
    }
}
