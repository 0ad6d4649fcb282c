/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Draws the bar, candle and line data of a CombinedData on shared axes, lines on top.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The line part, or null while the chart has no data. */
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    /** The bar part, or null while the chart has no data or no bars. */
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    /** The candle part, or null while the chart has no data or no candles. */
    public CandleData getCandleData() {
        return candleData();
    }

    /** Kept as a setting; no shadow is drawn behind bars. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Kept as a setting; a tap always selects a single entry. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    protected LineData lineData() {
        return getLineData();
    }

    @Override
    protected BarData barData() {
        return getBarData();
    }

    @Override
    protected CandleData candleData() {
        return mData == null ? null : mData.getCandleData();
    }
}
