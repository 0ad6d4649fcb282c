/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Candles. The wick and rising or flat bodies use the set's colour, falling bodies the decreasing
 * colour.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private float mBarSpace = 0.1f;
    private float mShadowWidth = 1f;
    private int mDecreasingColor = 0xFFE57373;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    /** Space left free on each side of a body, in x units (a body is 1 - 2 * space wide). */
    public void setBarSpace(float space) {
        mBarSpace = space;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    /** Wick width in dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (CandleEntry e : mValues) {
            min = Math.min(min, e.getLow());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (CandleEntry e : mValues) {
            max = Math.max(max, e.getHigh());
        }
        return max;
    }
}
