/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of the chart the data is drawn in, in pixels; set by the chart on every draw.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
