/*
 * Adds no behavior to its parent; the two constructors only pass their arguments up, the second
 * one letting layouts inflate it.
 */
package com.galladex.news.topicmodule.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 话题模块看大图用的 ViewPager，同 com.galladex.smarterlayer.views.HackyViewPager
 */
public class HackyViewPager extends com.galladex.smarterlayer.views.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
