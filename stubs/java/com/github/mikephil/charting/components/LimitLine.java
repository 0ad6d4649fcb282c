/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.components;

/**
 * A horizontal line across the chart at a fixed value, with its label above the line at the right.
 */
public class LimitLine extends ComponentBase {
    private float mLimit;
    private String mLabel;
    private float mLineWidth = 1f;
    private int mLineColor = 0xFFE57373;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public int getLineColor() {
        return mLineColor;
    }
}
