/*
 * ViewPager whose touch handling survives IllegalArgumentException. Both the intercept path and
 * the touch path catch it, log it under the same tag, and report the failed event as not handled
 * instead of crashing.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：PhotoView 双指缩放时 ViewPager 会抛
 * "pointerIndex out of range" 的 IllegalArgumentException，这里捕获掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Only IllegalArgumentException is caught, so any other exception still propagates.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "onInterceptTouchEvent", e);
            // False means the pager does not intercept this event, so it goes on to the child
            // view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "onTouchEvent", e);
            // False reports the event as unconsumed for the parent views.
            return false;
        }
    }
}
