/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the line, bar and combined charts. It keeps the data and the settings and draws, in
 * onDraw: grid, axis lines, limit lines, bars, candles, lines with their points, values and icons,
 * axis labels, the selected entry with the marker, legend and description. The X range comes from
 * the data unless the X axis fixes it; when the visible X range is smaller, a sideways drag
 * scrolls. A tap selects the nearest entry of the line and bar sets that allow highlighting.
 * Sizes set through the components are in dp.
 */
public abstract class BarLineChartBase<T> extends View {
    /** Space in dp kept free around the data area, besides labels and extra offsets. */
    private static final float MIN_OFFSET = 10f;
    private static final int GRID_COLOR = 0xFFDDDDDD;

    protected T mData;

    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private Legend mLegend;
    private Description mDescription;
    private YAxisRenderer mAxisRendererLeft;
    private YAxisRenderer mAxisRendererRight;
    private ViewPortHandler mViewPortHandler;
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";

    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground;
    private float mVisibleXRangeMinimum;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    /** Left edge of the visible X window, clamped to the X range on every draw. */
    private float mViewX = -Float.MAX_VALUE;
    /** Width of the visible X window and of the whole X range at the last draw. */
    private float mWindowX = 1f;
    private float mTotalX = 1f;
    /** Left axis range at the last draw. */
    private float mMinY;
    private float mMaxY = 1f;

    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private IDataSet<?> mHighlightSet;

    private Paint mPaint;
    private Paint mTextPaint;
    private float mDensity;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mMoved;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mAxisRendererLeft = new YAxisRenderer();
        mAxisRendererRight = new YAxisRenderer();
        mViewPortHandler = new ViewPortHandler();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Replaces the data and drops the selection; the chart redraws from it. */
    public void setData(T data) {
        mData = data;
        clearHighlight();
        invalidate();
    }

    /** The data drawn, or null while the chart has none. */
    public T getData() {
        return mData;
    }

    /** Removes the data; the chart then shows the no-data text. */
    public void clear() {
        mData = null;
        clearHighlight();
        invalidate();
    }

    /** The line data drawn, if this chart has any. */
    protected LineData lineData() {
        return null;
    }

    /** The bar data drawn, if this chart has any. */
    protected BarData barData() {
        return null;
    }

    /** The candle data drawn, if this chart has any. */
    protected CandleData candleData() {
        return null;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    /** Drawn in the middle of the chart while it has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Extra space in dp around the data area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Kept as a setting; this chart never zooms, it only scrolls. */
    public void setScaleEnabled(boolean enabled) {
        // Only stores the flag; this stub has no pinch or double-tap zoom, whereas in
        // MPAndroidChart the flag turns touch zoom on or off.
        mScaleEnabled = enabled;
    }

    /** true fills the data area with a light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The visible X window is never wider than maxXRange, nor narrower than minXRange. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Scrolls so the visible window starts at x, as far as the X range allows. */
    public void moveViewToX(float x) {
        mViewX = x;
        invalidate();
    }

    /** Scrolls back to the start of the X range. */
    public void fitScreen() {
        mViewX = -Float.MAX_VALUE;
        invalidate();
    }

    private void clearHighlight() {
        mHighlight = null;
        mHighlightEntry = null;
        mHighlightSet = null;
    }

    private List<ChartData<?>> parts() {
        List<ChartData<?>> parts = new ArrayList<>();
        if (lineData() != null) parts.add(lineData());
        if (barData() != null) parts.add(barData());
        if (candleData() != null) parts.add(candleData());
        return parts;
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private float px(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mViewX) / mWindowX * c.width();
    }

    private float py(float y) {
        return py(y, mMinY, mMaxY);
    }

    private float py(float y, float min, float max) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - min) / (max - min) * c.height();
    }

    private boolean inWindow(float x) {
        float slack = mWindowX * 0.001f;
        return x >= mViewX - slack && x <= mViewX + mWindowX + slack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(0xFF777777);
            mTextPaint.setTextSize(dp(12));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ChartData<?> part : parts()) {
            xMin = Math.min(xMin, part.getXMin());
            xMax = Math.max(xMax, part.getXMax());
            yMin = Math.min(yMin, part.getYMin());
            yMax = Math.max(yMax, part.getYMax());
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        }
        // Here the bar half-width is always added to both ends. MPAndroidChart adds it only after
        // setFitBars(true), and otherwise leaves the bar ends to the axis space settings.
        BarData bars = barData();
        if (bars != null) {
            // Whole bars stay inside the range.
            xMin -= bars.getBarWidth() / 2f;
            xMax += bars.getBarWidth() / 2f;
        }
        if (mXAxis.isAxisMinCustom()) xMin = mXAxis.getAxisMinimum();
        if (mXAxis.isAxisMaxCustom()) xMax = mXAxis.getAxisMaximum();
        // A zero-width X range is widened by 0.5 on each side here. MPAndroidChart widens it by 1
        // on each side.
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // Both axis ranges come from the Y extremes of all sets together, and py always draws data
        // against the left range. Unlike MPAndroidChart, a set's axis dependency is not taken into
        // account, so no data is scaled to the right axis.
        float[] leftRange = axisRange(mAxisLeft, yMin, yMax);
        float[] rightRange = axisRange(mAxisRight, yMin, yMax);
        mMinY = leftRange[0];
        mMaxY = leftRange[1];

        mTotalX = xMax - xMin;
        float window = Math.min(mTotalX, mVisibleXRangeMaximum);
        window = Math.max(window, Math.min(mVisibleXRangeMinimum, mTotalX));
        mWindowX = window;
        mViewX = Math.max(xMin, Math.min(mViewX, xMax - window));

        float[] leftLabels = axisLabels(mAxisLeft, leftRange[0], leftRange[1]);
        float[] rightLabels = axisLabels(mAxisRight, rightRange[0], rightRange[1]);
        float[] xLabels = axisLabels(mXAxis, mViewX, mViewX + mWindowX);
        List<Object[]> legendItems = legendItems();
        float[] legendSize = legendSize(legendItems);

        float left = getPaddingLeft() + dp(MIN_OFFSET + mExtraLeftOffset);
        float top = getPaddingTop() + dp(MIN_OFFSET + mExtraTopOffset);
        float right = getWidth() - getPaddingRight() - dp(MIN_OFFSET + mExtraRightOffset);
        float bottom = getHeight() - getPaddingBottom() - dp(MIN_OFFSET + mExtraBottomOffset);
        if (mAxisLeft.isEnabled()) left += labelWidth(mAxisLeft, leftLabels) + dp(mAxisLeft.getXOffset());
        if (mAxisRight.isEnabled()) right -= labelWidth(mAxisRight, rightLabels) + dp(mAxisRight.getXOffset());
        if (mXAxis.isEnabled()) {
            float h = textHeight(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= h;
            else top += h;
        }
        if (!legendItems.isEmpty() && !mLegend.isDrawInside()) {
            float h = legendSize[1] + dp(mLegend.getYOffset());
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom -= h;
            else top += h;
        }
        right = Math.max(right, left + 1);
        bottom = Math.max(bottom, top + 1);
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, right, bottom);

        drawGrid(canvas, xLabels, leftLabels, rightLabels, rightRange);
        drawLimitLines(canvas, mAxisLeft, leftRange);
        drawLimitLines(canvas, mAxisRight, rightRange);
        canvas.save();
        canvas.clipRect(content);
        drawBars(canvas);
        drawCandles(canvas);
        drawLines(canvas);
        canvas.restore();
        drawPoints(canvas);
        drawAxisLabels(canvas, xLabels, leftLabels, rightLabels, rightRange);
        drawHighlight(canvas);
        drawLegend(canvas, legendItems, legendSize);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null
                && mDescription.getText().length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
        }
    }

    /**
     * The axis range: fixed ends as set, otherwise the data range widened by a tenth on each side.
     */
    private float[] axisRange(YAxis axis, float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        // With a flat data range, e.g. every value 5, this stub pads by a tenth of |5| and gives
        // 4.5 to 5.5. MPAndroidChart first widens the range by 1 each way (4 to 6), then adds 10
        // percent of 2, giving 3.8 to 6.2.
        if (range == 0) {
            range = dataMax != 0 ? Math.abs(dataMax) : 1f;
        }
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin - range * 0.1f;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + range * 0.1f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /**
     * Label positions between min and max: exactly the label count spread evenly when forced,
     * otherwise multiples of a round step (1, 2 or 5 times a power of ten, at least the
     * granularity) giving no more labels than the count.
     */
    private float[] axisLabels(AxisBase axis, float min, float max) {
        int count = Math.max(axis.getLabelCount(), 1);
        if (axis.isForceLabelsEnabled()) {
            count = Math.max(count, 2);
            float[] values = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        long first = (long) Math.ceil(min / step);
        long last = (long) Math.floor(max / step);
        int n = (int) Math.max(0, Math.min(last - first + 1, 1000));
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) ((first + i) * step);
        }
        return values;
    }

    private float textHeight(float sizeDp) {
        mTextPaint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Baseline that centres text of the paint's size on y. */
    private float centredBaseline(Paint paint, float y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return y - (fm.ascent + fm.descent) / 2f;
    }

    private float labelWidth(AxisBase axis, float[] values) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : values) {
            String text = axis.getValueFormatter().getFormattedValue(v, axis);
            if (text != null) width = Math.max(width, mTextPaint.measureText(text));
        }
        return width;
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] leftLabels, float[] rightLabels,
                          float[] rightRange) {
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(c, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.7f));
        mPaint.setColor(GRID_COLOR);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xLabels) {
                canvas.drawLine(px(v), c.top, px(v), c.bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : leftLabels) {
                canvas.drawLine(c.left, py(v), c.right, py(v), mPaint);
            }
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled()) {
            for (float v : rightLabels) {
                float y = py(v, rightRange[0], rightRange[1]);
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
        }
        mPaint.setStrokeWidth(dp(1f));
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(c.right, c.top, c.right, c.bottom, mPaint);
        }
        if (mXAxis.isEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom : c.top;
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, float[] range) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        for (LimitLine line : axis.getLimitLines()) {
            float y = py(line.getLimit(), range[0], range[1]);
            if (y < c.top || y > c.bottom) continue;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            canvas.drawLine(c.left, y, c.right, y, mPaint);
            if (line.getLabel() != null) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setColor(line.getTextColor());
                canvas.drawText(line.getLabel(), c.right - dp(4), y - dp(line.getLineWidth()) - dp(2), mTextPaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        BarData data = barData();
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float l = px(e.getX() - half);
                float r = px(e.getX() + half);
                float[] vals = e.getYVals();
                if (vals == null) {
                    mPaint.setColor(set.getColor(j));
                    canvas.drawRect(l, Math.min(py(0), py(e.getY())), r, Math.max(py(0), py(e.getY())), mPaint);
                } else {
                    // Stack parts from 0 upwards, each in the next colour.
                    float base = 0;
                    // Each stack part adds to a running sum from 0, so a negative part moves the
                    // running sum back down past the parts below it. MPAndroidChart instead stacks
                    // negative values downward from 0 and positive values upward from 0.
                    for (int k = 0; k < vals.length; k++) {
                        float next = base + vals[k];
                        mPaint.setColor(set.getColor(k));
                        canvas.drawRect(l, Math.min(py(base), py(next)), r, Math.max(py(base), py(next)), mPaint);
                        base = next;
                    }
                }
            }
        }
    }

    private void drawCandles(Canvas canvas) {
        CandleData data = candleData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            CandleDataSet set = data.getDataSetByIndex(i);
            float half = Math.max(0.5f - set.getBarSpace(), 0.01f);
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                float x = px(e.getX());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(set.getShadowWidth()));
                mPaint.setColor(set.getColor());
                canvas.drawLine(x, py(e.getHigh()), x, py(e.getLow()), mPaint);
                float l = px(e.getX() - half);
                float r = px(e.getX() + half);
                if (e.getOpen() == e.getClose()) {
                    mPaint.setStrokeWidth(dp(1f));
                    canvas.drawLine(l, py(e.getOpen()), r, py(e.getOpen()), mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(e.getClose() < e.getOpen() ? set.getDecreasingColor() : set.getColor());
                    canvas.drawRect(l, Math.min(py(e.getOpen()), py(e.getClose())), r,
                            Math.max(py(e.getOpen()), py(e.getClose())), mPaint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas) {
        LineData data = lineData();
        if (data == null) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            // Lines are always drawn as straight segments with no fill beneath them. Unlike
            // MPAndroidChart, a set with a single entry draws no line here, only its point in
            // drawPoints.
            if (set.getEntryCount() < 2) continue;
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
        }
    }

    /** Circles, icons and value texts of the entries in the visible window. */
    private void drawPoints(Canvas canvas) {
        LineData lines = lineData();
        if (lines != null) {
            for (int i = 0; i < lines.getDataSetCount(); i++) {
                ILineDataSet set = lines.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (!inWindow(e.getX())) continue;
                    float x = px(e.getX());
                    float y = py(e.getY());
                    if (set.isDrawCirclesEnabled()) {
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setColor(set.getCircleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                        if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                            mPaint.setColor(set.getCircleHoleColor());
                            canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                        }
                    }
                    drawIcon(canvas, e.getIcon(), x, y);
                    if (set.isDrawValuesEnabled()) {
                        drawValue(canvas, set, e, i, x, y - dp(set.getCircleRadius() + 4));
                    }
                }
            }
        }
        BarData bars = barData();
        if (bars != null) {
            for (int i = 0; i < bars.getDataSetCount(); i++) {
                IBarDataSet set = bars.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    BarEntry e = set.getEntryForIndex(j);
                    if (!inWindow(e.getX())) continue;
                    drawIcon(canvas, e.getIcon(), px(e.getX()), py(e.getY()));
                    if (set.isDrawValuesEnabled()) {
                        drawValue(canvas, set, e, i, px(e.getX()), Math.min(py(e.getY()), py(0)) - dp(4));
                    }
                }
            }
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) return;
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        icon.setBounds((int) (x - w / 2f), (int) (y - h / 2f), (int) (x + w / 2f), (int) (y + h / 2f));
        icon.draw(canvas);
    }

    private void drawValue(Canvas canvas, IDataSet<?> set, Entry e, int dataSetIndex, float x, float baseline) {
        IValueFormatter formatter = set.getValueFormatter();
        // The fallback with at most two decimals is used only when the set has no formatter.
        // MPAndroidChart's setData gives such sets a default formatter whose number of decimals
        // depends on the data's magnitude.
        String text = formatter != null
                ? formatter.getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler)
                : new DecimalFormat("#.##").format(e.getY());
        if (text == null) return;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        canvas.drawText(text, x, baseline, mTextPaint);
    }

    private void drawAxisLabels(Canvas canvas, float[] xLabels, float[] leftLabels, float[] rightLabels,
                                float[] rightRange) {
        RectF c = mViewPortHandler.getContentRect();
        if (mAxisLeft.isEnabled()) {
            drawYLabels(canvas, mAxisLeft, mAxisRendererLeft.getPaintAxisLabels(), leftLabels, mMinY, mMaxY,
                    c.left - dp(mAxisLeft.getXOffset()), Paint.Align.RIGHT);
        }
        if (mAxisRight.isEnabled()) {
            drawYLabels(canvas, mAxisRight, mAxisRendererRight.getPaintAxisLabels(), rightLabels, rightRange[0],
                    rightRange[1], c.right + dp(mAxisRight.getXOffset()), Paint.Align.LEFT);
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? c.bottom + dp(mXAxis.getYOffset()) - fm.ascent
                    : c.top - dp(mXAxis.getYOffset()) - fm.descent;
            for (float v : xLabels) {
                String text = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
                if (text != null && text.length() > 0) canvas.drawText(text, px(v), baseline, mTextPaint);
            }
        }
    }

    /** Each label is drawn right after it is formatted, so the formatter may recolour the paint. */
    private void drawYLabels(Canvas canvas, YAxis axis, Paint paint, float[] values, float min, float max,
                             float x, Paint.Align align) {
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        for (float v : values) {
            String text = axis.getValueFormatter().getFormattedValue(v, axis);
            if (text != null) canvas.drawText(text, x, centredBaseline(paint, py(v, min, max)), paint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlightEntry == null || !inWindow(mHighlightEntry.getX())) return;
        RectF c = mViewPortHandler.getContentRect();
        float x = px(mHighlightEntry.getX());
        float y = py(mHighlightEntry.getY());
        // Only line sets get a highlight indicator, and only the vertical one. MPAndroidChart also
        // draws a horizontal indicator by default, and draws a highlighted bar in a bar set.
        if (mHighlightSet instanceof ILineDataSet) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(((ILineDataSet) mHighlightSet).getHighLightColor());
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            MPPointF offset = mMarker.getOffset();
            // Kept inside the chart.
            float left = Math.max(0, Math.min(x + offset.x, getWidth() - mMarker.getWidth()));
            float top = Math.max(0, Math.min(y + offset.y, getHeight() - mMarker.getHeight()));
            canvas.save();
            canvas.translate(left, top);
            mMarker.draw(canvas);
            canvas.restore();
        }
    }

    /** Label and colour of every set with a non-empty label, when the legend is enabled. */
    private List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        if (!mLegend.isEnabled()) return items;
        for (ChartData<?> part : parts()) {
            for (int i = 0; i < part.getDataSetCount(); i++) {
                IDataSet<?> set = part.getDataSetByIndex(i);
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    items.add(new Object[]{set.getLabel(), set.getColor()});
                }
            }
        }
        return items;
    }

    private float[] legendSize(List<Object[]> items) {
        float lineHeight = textHeight(mLegend.getTextSize());
        float width = 0;
        float height = 0;
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        for (int i = 0; i < items.size(); i++) {
            float w = dp(12) + mTextPaint.measureText((String) items.get(i)[0]);
            if (horizontal) {
                width += w + (i > 0 ? dp(mLegend.getXEntrySpace()) : 0);
                height = lineHeight;
            } else {
                width = Math.max(width, w);
                height += lineHeight + (i > 0 ? dp(2) : 0);
            }
        }
        return new float[]{width, height};
    }

    private void drawLegend(Canvas canvas, List<Object[]> items, float[] size) {
        if (items.isEmpty()) return;
        RectF c = mViewPortHandler.getContentRect();
        boolean inside = mLegend.isDrawInside();
        boolean right = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        boolean bottom = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM;
        float x;
        if (right) {
            x = (inside ? c.right : getWidth() - getPaddingRight()) - dp(mLegend.getXOffset()) - size[0];
        } else {
            x = (inside ? c.left : getPaddingLeft()) + dp(mLegend.getXOffset());
        }
        float y;
        if (inside) {
            y = bottom ? c.bottom - dp(mLegend.getYOffset()) - size[1] : c.top + dp(mLegend.getYOffset());
        } else {
            y = bottom ? getHeight() - getPaddingBottom() - dp(mLegend.getYOffset()) - size[1]
                    : getPaddingTop() + dp(mLegend.getYOffset());
        }
        float lineHeight = textHeight(mLegend.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        float formSize = dp(8);
        for (Object[] item : items) {
            String label = (String) item[0];
            float cy = y + lineHeight / 2f;
            mPaint.setColor((Integer) item[1]);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(3));
                canvas.drawLine(x, cy, x + formSize, cy, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, cy - formSize / 2f, x + formSize, cy + formSize / 2f, mPaint);
            }
            canvas.drawText(label, x + dp(12), centredBaseline(mTextPaint, cy), mTextPaint);
            if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                x += dp(12) + mTextPaint.measureText(label) + dp(mLegend.getXEntrySpace());
            } else {
                y += lineHeight + dp(2);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                mMoved = false;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) mMoved = true;
                // Only a sideways drag over a chart that has more X range than it shows scrolls it.
                if (!mDragging && mMoved && Math.abs(dx) > Math.abs(dy) && mWindowX < mTotalX) {
                    mDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    float width = mViewPortHandler.getContentRect().width();
                    if (width > 0) mViewX -= (event.getX() - mLastX) / width * mWindowX;
                    mLastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap always selects the nearest entry, even when that entry is already
                // selected. MPAndroidChart deselects the entry when the same value is tapped
                // again.
                if (!mMoved) {
                    highlightNearest(event.getX(), event.getY());
                    performClick();
                }
                // Scrolling stops as soon as the finger lifts, with no fling. MPAndroidChart keeps
                // scrolling and slows down after a drag by default.
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the visible entry nearest to the touch point, among the line and bar sets that allow
     * highlighting, and tells the listener; with no such entry the selection is cleared.
     */
    private void highlightNearest(float x, float y) {
        Entry best = null;
        IDataSet<?> bestSet = null;
        int bestIndex = -1;
        float bestDistance = Float.MAX_VALUE;
        List<ChartData<?>> candidates = new ArrayList<>();
        if (lineData() != null) candidates.add(lineData());
        if (barData() != null) candidates.add(barData());
        for (ChartData<?> data : candidates) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet<?> set = data.getDataSetByIndex(i);
                if (!set.isHighlightEnabled()) continue;
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (!inWindow(e.getX())) continue;
                    float distance = (float) Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = e;
                        bestSet = set;
                        bestIndex = i;
                    }
                }
            }
        }
        if (best == null) {
            clearHighlight();
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = new Highlight(best.getX(), best.getY(), bestIndex);
            mHighlightEntry = best;
            mHighlightSet = bestSet;
            if (mSelectionListener != null) mSelectionListener.onValueSelected(best, mHighlight);
        }
        invalidate();
    }
}
