/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

/**
 * One row of a list: inflates its layout, injects its @ViewInject fields and fills them from
 * bean in prepareData().
 */
public abstract class BaseViewHolder<T> {
    protected Context context;
    protected T bean;
    protected int position;
    protected BitmapUtils bitmapUtils = new BitmapUtils();
    private final int layoutID;
    private final View itemView;

    public BaseViewHolder(Context context, int layoutID) {
        this.context = context;
        this.layoutID = layoutID;
        itemView = LayoutInflater.from(context).inflate(layoutID, null);
        itemView.setTag(this);
        ViewUtils.inject(this, itemView);
    }

    /**
     * Image shown by bitmapUtils while loading and when a load fails.
     */
    protected void bitmapInfo(int resId) {
        bitmapUtils.configDefaultLoadingImage(resId);
        bitmapUtils.configDefaultLoadFailedImage(resId);
    }

    public void prepareData(T bean, int position) {
        this.bean = bean;
        this.position = position;
        prepareData();
    }

    protected abstract void prepareData();

    public View getView() {
        return itemView;
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    int getLayoutID() {
        return layoutID;
    }
}
