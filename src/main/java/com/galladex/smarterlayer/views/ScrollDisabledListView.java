/*
 * MyListView that swallows every move event, so a drag over it never scrolls the list. Down, up
 * and cancel events still reach it, so rows can be tapped.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能自己滚动的评论列表：按全部条目展开 (见 MyListView)，滑动手势交给外层的 ScrollView
 */
public class ScrollDisabledListView extends MyListView {

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as consumed without passing it down to the list or its
            // rows.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
