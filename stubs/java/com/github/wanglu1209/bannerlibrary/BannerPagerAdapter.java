/** Stand-in for the wanglu1209 bannerlibrary (not served here): only the members this app calls. */
package com.github.wanglu1209.bannerlibrary;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a {@link Banner}: one page per data item, made by the subclass in setView(position).
 * A tap on a page goes to the banner's item click listener with the page position.
 */
public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private List<T> mData = new ArrayList<>();
    private Banner.OnItemClickListener mOnItemClickListener;

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public abstract View setView(int position);

    void setOnItemClickListener(Banner.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = setView(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
