package com.galladex.smarterlayer.views.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views for the wheel, plus a separate empty-item view; observers registered here
 * hear of data changes.
 */
public interface WheelViewAdapter {
	
    /** @return Number of items */
    public int getItemsCount();

    /**
     * 获取填充的view
     * @param view
     * @param parent
     * @return
     */
    public View getItem(int index, View view, ViewGroup parent);
    
    /**
     * @param view
     * @param parent
     * @return empty item view
     */
    public View getEmptyItem(View view, ViewGroup parent);

    /**
     * Registers an observer to listen changes
     * 注册内容监听器
     * @param observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer
     * 反注册
     * @param observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
