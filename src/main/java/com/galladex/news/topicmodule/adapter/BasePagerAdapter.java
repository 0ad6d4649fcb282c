package com.galladex.news.topicmodule.adapter;

import java.util.List;

/**
 * Pager over list with one view per item, as in the app's BasePagerAdapter.
 */
public abstract class BasePagerAdapter<T> extends com.galladex.smarterlayer.adapter.BasePagerAdapter<T> {

    public BasePagerAdapter(List<T> list) {
        super(list);
    }
}
