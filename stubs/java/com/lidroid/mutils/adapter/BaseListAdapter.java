/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over list whose rows are BaseViewHolders, reused when the layout id matches.
 * A row's id is its position in list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    private AdapterView.OnItemClickListener onItemClickListener;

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

    /**
     * Rows then report their clicks here instead of to the list view.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public T getItem(int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    public T getItem(long id) {
        return getItem((int) id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        T bean = getItem(position);
        int viewId = getViewId(bean, position);
        BaseViewHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder
                && ((BaseViewHolder<T>) convertView.getTag()).getLayoutID() == viewId) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        } else {
            holder = loadView(parent.getContext(), bean, position);
        }
        holder.prepareData(bean, position);
        if (onItemClickListener != null) {
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterView<?> adapterView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
                    onItemClickListener.onItemClick(adapterView, v, position, getItemId(position));
                }
            });
        }
        return holder.getView();
    }

    protected abstract BaseViewHolder<T> loadView(Context context, T bean, int position);

    protected abstract int getViewId(T bean, int position);
}
