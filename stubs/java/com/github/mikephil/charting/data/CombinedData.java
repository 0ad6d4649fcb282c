/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Line, bar and candle data drawn together in one chart. Each setData replaces the data of its
 * type.
 */
public class CombinedData {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The largest entry x over all the data kinds set. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (ChartData<?> data : parts()) {
            max = Math.max(max, data.getXMax());
        }
        return max;
    }

    private List<ChartData<?>> parts() {
        List<ChartData<?>> parts = new ArrayList<>();
        if (mLineData != null) parts.add(mLineData);
        if (mBarData != null) parts.add(mBarData);
        if (mCandleData != null) parts.add(mCandleData);
        return parts;
    }
}
