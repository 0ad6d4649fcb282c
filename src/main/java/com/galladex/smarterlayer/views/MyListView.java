/*
 * Only the height measurement differs from ListView. The width spec from the parent is passed
 * through unchanged.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部条目的高度展开，自己不再滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加上最大值，ListView 会把所有条目量完
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 fits in the size bits, because the top two bits of a measure spec hold
        // the mode. The full MAX_VALUE would overwrite them.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
