package com.galladex.smarterlayer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over list with one view per item. Subclasses build the page in instantiateItem, add it to
 * the container and return it as the page's key.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected List<T> list;

    public BasePagerAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
