/*
 * ScrollView that calls OnScrollBottomListener on each downward scroll change that ends at or past
 * the bottom of its child. The check runs inside onScrollChanged after the normal ScrollView
 * handling.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到底部时回调的 ScrollView，用来加载更多评论
 */
public class ListenerBottomScrollView extends ScrollView {

    private OnScrollBottomListener onScrollBottomListener;

    public ListenerBottomScrollView(Context context) {
        super(context);
    }

    public ListenerBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null turns the callback off.
     */
    public void setOnScrollBottomListener(OnScrollBottomListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A ScrollView holds a single child, whose measured height is the whole scrollable
        // content.
        View child = getChildAt(0);
        // 每次滚动停在底部都会回调，重复加载由调用方自己挡住
        if (onScrollBottomListener != null && child != null && t > oldt
                && t + getHeight() >= child.getMeasuredHeight()) {
            // Reached, for example, with a 2000 px child and an 800 px view once scrolling down
            // brings t to 1200, because 1200 + 800 >= 2000. Scrolling up never reaches it, because
            // t > oldt fails.
            onScrollBottomListener.onScrollBottom();
        }
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }
}
