/*
 * ScrollView that reports every scroll position change to one optional listener, after the normal
 * ScrollView handling.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView
 */
public class ListenerScrollView extends ScrollView {

    /**
     * Only one listener is kept. setListener replaces it, and null stops the reporting.
     */
    private OnScrollListener listener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // l and t are the current horizontal and vertical scroll offsets in pixels, and oldl
            // and oldt the previous ones.
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
