/*
 * Shows a fixed number of building rows whose marker view is visible only in edit mode.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;

/**
 * des: Boolean  true 提示图标有  false 提示图标无
 */

public class BuildingAdapter<T> extends BaseListAdapter<T> {
    /**
     * Edit mode flag read by every row in prepareData; off by default.
     */
    private boolean edit = false;

    /**
     * Redraws all rows so their markers follow the new mode at once.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        this.notifyDataSetChanged();
    }

    public boolean getEdit() {
        return edit;
    }

    @Override
    public int getCount() {
        // Always five rows, whatever the base list holds.
        return 5;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.build_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.rb_build_item)
        private TextView rb_build_item;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);

        }

        @Override
        protected void prepareData() {

            // Resets the marker to hidden on every bind and shows it only in edit mode, so a row
            // never keeps a visible state from an earlier bind.
            rb_build_item.setVisibility(View.GONE);
            if (edit) {
                rb_build_item.setVisibility(View.VISIBLE);
            }

        }
    }

}
