/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

/**
 * Holds the paint a Y axis draws its labels with. The chart sets the axis text colour on it before
 * the labels of each draw, and draws each label right after formatting it, so a formatter may
 * recolour single labels.
 */
public class YAxisRenderer {
    private final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }
}
