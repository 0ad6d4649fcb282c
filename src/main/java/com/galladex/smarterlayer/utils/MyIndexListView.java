/*
 * Adds no behaviour of its own: it keeps MyListView's measuring, so the list grows to the height
 * of all its rows.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.galladex.smarterlayer.views.MyListView;

/**
 * 行情页 ScrollView 里的周边地区价格列表，按全部条目展开
 */
public class MyIndexListView extends MyListView {

    public MyIndexListView(Context context) {
        super(context);
    }

    public MyIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
