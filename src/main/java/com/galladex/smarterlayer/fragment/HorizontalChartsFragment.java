/*
 * Fetches one chart series for the variety, area, time cycle and end date passed in the fragment
 * arguments, and draws it as a line over stacked range bars, or shows a no-data image instead.
 * onCreateView binds the views, registers for events and starts requestMarketData. The response
 * handler runs on the main thread, refills the shared lists entries, xDatas, minYData and
 * maxYData, and then calls initCharts. initCharts configures the axes, label formatters and
 * marker, and builds a CombinedData from generateLineData and, when ranges exist, generateBarData.
 * A "change_adCode" event swaps the area code and repeats the request, and onDestroyView stops the
 * subscription, unbinds the views and unregisters from events.
 */
package com.galladex.smarterlayer.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.PopupData;
import com.galladex.smarterlayer.beans.XYData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.MyMarkerView;
import com.galladex.smarterlayer.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizontalChartsFragment extends Fragment {
    @BindView(R.id.chart)
    CombinedChart mChart;
    Unbinder unbinder;

    @BindView(R.id.iv_market_no_data)
    ImageView mIvMarketNoData;
    private String mVarietyType;
    private String mAdCode;
    private String mTimeType;
    @BindView(R.id.simple_loading_layout)
    FrameLayout mSimpleLoadingLayout;
    /**
     * Set to true once any y or average value contains a decimal point. The left axis then prints
     * two decimals instead of whole numbers.
     */
    private Boolean isInt = false;
    /**
     * Entries, xDatas and, outside day mode, minYData and maxYData are parallel lists indexed by
     * point position, which is also each entry's x value. requestMarketData clears and refills
     * them.
     */
    private List<Entry> entries = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    private List<String> minYData = new ArrayList<>();
    private List<String> maxYData = new ArrayList<>();
    /**
     * Set by the x-axis formatter the first time it formats a January label. While it is false,
     * February labels are shortened the same way as January ones.
     */
    private boolean isJanuaryHasData;
    private String mTime;
    /**
     * Handle to the pending chart request, kept so that onDestroyView can unsubscribe.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_charts, container, false);
        EventBus.getDefault().register(this);
        // Views must be bound before requestMarketData runs, because its callbacks touch mChart
        // and the loading and no-data views.
        unbinder = ButterKnife.bind(this, view);
        // The arguments must carry these keys. A missing time_type leaves mTimeType null, and the
        // equals checks in the response handler then throw.
        mVarietyType = getArguments().getString("type");
        mTimeType = getArguments().getString("time_type");
        mTime = getArguments().getString("time");
        mAdCode = getArguments().getString("ad_code");

        requestMarketData();

        return view;
    }

    private void initCharts() {
        // Nothing is configured when the response had no points; onNext handles that case instead.
        if (entries.size() != 0) {
            mChart.getDescription().setEnabled(true);
            mChart.setBackgroundColor(Color.WHITE);
            mChart.setDrawGridBackground(false);
            mChart.setDrawBarShadow(false);

            Description d = new Description();
            d.setText("");
            mChart.setDescription(d);
            mChart.setHighlightFullBarEnabled(false);

            // 标志条
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.util_mymarkview);
            mChart.setMarker(mv);


            // 自动缩放以适应屏幕
            mChart.fitScreen();
            // 设置额外的边缘空间
            mChart.setExtraBottomOffset(10f);
            mChart.setExtraLeftOffset(10f);

            mChart.setNoDataText("暂无数据...");

            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d("haha", "valueSelect");
                    // On each selection the point image is decoded and copied through an identity
                    // matrix (scale 1), so its size stays unchanged.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.point_chart);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(1f, 1f);
                    // 得到新的图片
                    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                            matrix, true);
                    Drawable drawable = new BitmapDrawable(newbm);
                    int num = mChart.getLineData().getDataSetByIndex(0).getEntryCount();
                    // Icons are first cleared on every entry of the first line data set, then set
                    // only on the entry found at the selected x and y, so one point at a time
                    // carries the image.
                    if (num != 0) {
                        // 清除其他点的图标，只在选中的点上显示
                        for (int i = 0; i < num; i++) {
                            ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex(i).setIcon(null);
                        }
                        ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForXValue(e.getX(), e.getY()).setIcon(drawable);
                    }

                }

                @Override
                public void onNothingSelected() {
                }
            });

            // 获取右边左边的Y轴，并进行设置
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Forces six evenly spaced labels, starting from the axis minimum of zero.
            leftAxis.setLabelCount(6, true);
            leftAxis.setXOffset(10f);
            leftAxis.setTextSize(14f);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String dd;
                    // Example: 3.456 prints as 3.46 when isInt is set, and 12.7 prints as 13
                    // otherwise, because DecimalFormat rounds half-even.
                    if (isInt) {
                        DecimalFormat fnum = new DecimalFormat("##0.00");
                        dd = fnum.format(value);
                    } else {
                        DecimalFormat fnum = new DecimalFormat("##");
                        dd = fnum.format(value);
                    }
                    return dd;
                }
            });

            // 获取X轴，并进行设置
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps labels on whole x values, which are the indices into xDatas.
            xAxis.setGranularity(1f);
            xAxis.setDrawGridLines(false);
            xAxis.setTextSize(14f);

            xAxis.setLabelCount(6, false);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String x = "";
                    String[] intdata = xDatas.toArray(new String[xDatas.size()]);
                    // Values outside 0..size-1, such as the -0.2 padding at the left edge, get an
                    // empty label.
                    if (value < 0 || intdata.length == 0 || value >= intdata.length) {
                        return x;
                    } else {
                        x = intdata[(int) value];
                        // January labels lose their first two characters, and so do February
                        // labels until a January label has been seen. Every other label keeps only
                        // its last three characters, so labels need at least three characters or
                        // substring throws.
                        if (x.contains("01月")) {
                            x = x.substring(2);
                            isJanuaryHasData = true;
                        } else {
                            if (!isJanuaryHasData) {
                                if (x.contains("02月")) {
                                    x = x.substring(2);
                                } else {
                                    x = x.substring(x.length() - 3);
                                }
                            } else {
                                x = x.substring(x.length() - 3);
                            }
                        }
                        Log.d("CCCC", x);
                        return x;
                    }
                }
            });
            Legend legend = mChart.getLegend();
            legend.setEnabled(false);

            CombinedData data = new CombinedData();

            // The line always comes from entries. Bars are added only when min/max ranges were
            // filled, which happens outside day mode.
            if (entries.size() != 0) {
                data.setData(generateLineData());
            }
            if (maxYData.size() != 0) {
                data.setData(generateBarData());
            }

            // Padding of 0.2 at both ends keeps the first and last points and bars from being cut
            // off. With 10 points the axis runs from -0.2 to 9.2.
            xAxis.setAxisMaximum(data.getXMax() + 0.2f);//动态设置x轴，否则会显示不全
            xAxis.setAxisMinimum(-0.2f);
            mChart.setData(data);

            // These calls come after setData because they depend on the data range. At most 12 x
            // units are visible, and the view moves so that the last point, at index size-1, is on
            // screen.
            mChart.setVisibleXRangeMaximum(12f);
            mChart.moveViewToX(entries.size() - 1);
            // Scaling is turned off after the viewport is set, so the 12-unit window stays fixed
            // in width.
            mChart.setScaleEnabled(false);
            mChart.invalidate();
        }
    }

    private void requestMarketData() {
        // The lists are cleared before each request, so a refresh after an area change does not
        // append to the previous series.
        xDatas.clear();
        entries.clear();
        maxYData.clear();
        minYData.clear();
        // TreeMap keeps the parameters in sorted key order for Utils.generateSign. It holds the
        // same five non-null values passed to getChartData, leaving out the null argument.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("quotationTypeValue", mVarietyType);
        map.put("areaId", mAdCode);
        map.put("timeCycleType", mTimeType);
        map.put("endDate", mTime);
        map.put("intervalFlag", "h");

        // The request runs on the io scheduler and its callbacks on the main thread, which they
        // need because they change views.
        mSubscription = HttpRequest.getZhdjCRMApi()
                .getChartData(mVarietyType, mAdCode, mTimeType, null, mTime, "h", Utils.generateSign(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    // On failure the loading layout is hidden and the no-data image shown. The
                    // chart keeps whatever it last drew.
                    @Override
                    public void onError(Throwable e) {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                        Log.e("112233", e.toString());
                        mIvMarketNoData.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        List<XYData> xyDatas = zhdjObjectData.getDataInfo().getGraphList();
                        Log.d("112233", xyDatas.size() + "");

                        if (xyDatas.size() != 0) {
                            mIvMarketNoData.setVisibility(View.GONE);
                            mChart.setVisibility(View.VISIBLE);
                            Log.d("haha", "123123");
                            for (int i = 0; i < xyDatas.size(); i++) {
                                // Day mode reads a single y per point. Other modes read an average
                                // plus min and max, which feed the bar ranges.
                                if (mTimeType.equals("day")) {
                                    String x = xyDatas.get(i).getX();
                                    String y = xyDatas.get(i).getY();
                                    if (y.indexOf(".") != -1) {
                                        isInt = true;
                                    }
                                    // Only every twelfth label (index 0, 12, 24, ...) keeps its
                                    // full text. The rest are cut to their last three characters
                                    // before the axis formatter applies its own trimming.
                                    if (i % 12 != 0) {
                                        x = x.substring(x.length() - 3);
                                    }
                                    PopupData popupData = xyDatas.get(i).getPopupTip();
                                    // The point index i becomes the x value, matching the label
                                    // index in xDatas.
                                    Entry entry = new Entry(i, Float.parseFloat(y),popupData);
                                    entries.add(entry);
                                    xDatas.add(x);
                                } else {
                                    String avgY = xyDatas.get(i).getAvgY();
                                    String x = xyDatas.get(i).getX();
                                    String maxY = xyDatas.get(i).getMaxY();
                                    String minY = xyDatas.get(i).getMinY();
                                    if (avgY.indexOf(".") != -1) {
                                        isInt = true;
                                    }
                                    // minY and maxY are stored as strings and parsed only in
                                    // generateBarData.
                                    maxYData.add(maxY);
                                    minYData.add(minY);
                                    PopupData popupData = xyDatas.get(i).getPopupTip();
                                    Entry entry = new Entry(i, Float.parseFloat(avgY),popupData);
                                    entries.add(entry);
                                    xDatas.add(x);
                                }
                            }
                            initCharts();
                        } else {
                            mIvMarketNoData.setVisibility(View.VISIBLE);
                            mChart.setVisibility(View.GONE);
                            // With no points the chart is hidden. If earlier data exists, its data
                            // sets are removed and clear() drops the chart data. Time types other
                            // than day, week and month leave the chart data as it was.
                            if (mChart.getData() == null) {
                                // Nothing has been drawn yet, so there is nothing to clear.
                            } else if (mTimeType.equals("day")) {
                                mChart.getLineData().removeDataSet(0);
                                Log.e("查看柱形图个数", "" + (mChart.getBarData() == null ? 0 : mChart.getBarData().getDataSetCount()));
                                mChart.clear();
                            } else if (mTimeType.equals("week")) {
                                mChart.getLineData().removeDataSet(0);
                                mChart.getBarData().removeDataSet(0);
                                mChart.getBarData().removeDataSet(1);
                                mChart.getBarData().clearValues();
                                mChart.clear();
                            } else if (mTimeType.equals("month")) {
                                mChart.getLineData().removeDataSet(0);
                                mChart.getBarData().removeDataSet(0);
                                mChart.getBarData().removeDataSet(1);
                                mChart.getBarData().clearValues();
                                mChart.clear();
                            }
                        }


                    }
                });
    }

    // 设置线形图
    private LineData generateLineData() {
        LineData d = new LineData();

        // The set is built over the shared entries list. Values are hidden and points are drawn as
        // circles in the main color, all on the left axis.
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.colorMain));
        set.setLineWidth(2.5f);
        set.setCircleColor(getResources().getColor(R.color.colorMain));
        set.setFillColor(getResources().getColor(R.color.colorMain));
        set.setDrawCircles(true);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);
        return d;
    }

    // 设置柱形图
    private BarData generateBarData() {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        // Each point becomes a two-part stacked bar: the first part runs from zero to minY, and
        // the second adds maxY minus minY on top, so it ends at maxY. Example: min 3 and max 5
        // give the stack [3, 2].
        for (int index = 0; index < maxYData.size(); index++) {
            float val1 = (Float.parseFloat(minYData.get(index)));
            float val2 = (Float.parseFloat(maxYData.get(index)) - val1);
            float val[] = new float[2];
            val[0] = val1;
            val[1] = val2;
            entries1.add(new BarEntry(index, val));
            // entries2 gets one zero-height bar at x 0 for each point.
            entries2.add(new BarEntry(0f, 0f));
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        // Colors apply in stack order: R.color.translete to the lower part and colorMain to the
        // upper range part.
        set1.setColors(getResources().getColor(R.color.translete), getResources().getColor(R.color.colorMain));
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entries2, "");
        set2.setDrawValues(false);
        set2.setHighlightEnabled(false);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        int dataSetCount = maxYData.size();
        float groupWidth = (float) (0.88 / dataSetCount / 10);
        float barWidth = (float) ((0.88 / dataSetCount / 10) * 9);


        BarData d = new BarData(set1, set2);


        // Bar width grows with the number of points: 0.25 for 11 points and 0.5 for 22.
        d.setBarWidth((float) (0.25 * (minYData.size() / 11.0)));

        return d;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; unsubscribing and unregistering stop a pending answer and
        // "change_adCode" events from reaching them.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "change_adCode")
    public void onAddressChangedEvent(String adCode) {
        // Only the area code changes; variety, time type and end date keep their argument values.
        // The loading layout is not shown again.
        mAdCode = adCode;
        requestMarketData();
    }

}
