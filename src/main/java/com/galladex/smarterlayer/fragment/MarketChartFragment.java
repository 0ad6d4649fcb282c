/*
 * Shows one quotation type's daily price trend for the area currently selected in
 * MarketConditionActivity, as a line chart plus a list of nearby-area prices. Arguments from
 * newInstance are read in onCreateView, and each time the page is shown fgIsShow calls questData
 * with the shared static nowAdCode. When that area code differs from the last one loaded,
 * questData signs and sends the chart request. Its onNext starts questSitePriceList for the list,
 * fills the price, change and unit labels, and rebuilds entries and xDatas before init draws the
 * chart. The fields entries, xDatas and isInt are shared between the response handler and the
 * chart's formatter callbacks.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.HorizontalMarketActivity;
import com.galladex.smarterlayer.activity.MarketConditionActivity;
import com.galladex.smarterlayer.adapter.MarketAdapter;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.PopupData;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.beans.XYData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.MyIndexListView;
import com.galladex.smarterlayer.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lazy-loading page whose content is reloaded from fgIsShow, not from initData, so switching back
 * to it refreshes the data if the selected area changed.
 */
public class MarketChartFragment extends BaseLazyFragment {
    @BindView(R.id.lc_mchart)
    LineChart mLineChart;

    @BindView(R.id.lv_market)
    MyIndexListView mListview;
    @BindView(R.id.tv_latestprice)
    TextView mTvLatestPrice;//最新价
    @BindView(R.id.tv_unit)
    TextView mTvUnit;//单位

    @BindView(R.id.tv_unit_one)
    TextView mTvUnitOne;//单位1
    @BindView(R.id.tv_unit_two)
    TextView mTvUnitTwo;//单位2
    @BindView(R.id.simple_loading_layout)
    FrameLayout simpleLoadingLayout;
    private MarketAdapter mListviewAdapter;
    @BindView(R.id.iv_nodata)
    ImageView mIvNoData;

    @BindView(R.id.tv_change)
    TextView mTvPriceChange;//涨跌

    @BindView(R.id.tv_price_more)
    TextView mTvPriceMore;//查看更多

    /**
     * Quotation type value from the arguments; it goes into both signed requests and into the
     * "view more" intent.
     */
    private String siteData;
    private String siteName = "默认平谷";
    /**
     * Chart points, one per graph item, with x set to the item's position so it doubles as an
     * index into xDatas.
     */
    private List<Entry> entries = new ArrayList<>();
    /**
     * Shortened x labels kept in the same order as entries; the x-axis formatter looks labels up
     * here by point index.
     */
    private List<String> xDatas = new ArrayList<>();

    private List<QuotationData> mSitePriceDataList = new ArrayList<>();
    private String latestPrice = null;
    private String unit = null;
    /**
     * True until the list adapter is first created; questSitePriceList uses it to choose between
     * creating the adapter and refreshing it.
     */
    private boolean firstIn = true;
    private String myCityId = "110117";
    private String mDate = "2017-07-14";

    private int firstNumber = 1;
    /**
     * Area code of the last successful chart load; questData skips the request while nowAdCode
     * still equals it, and it starts null so the first call always goes ahead.
     */
    private String thisCityCode = null;

    private String sitetypeName = null;
    private Boolean siteDataIsNull = true;//是否为空
    /**
     * Lets the first failed chart request fail silently; only later failures show a message.
     */
    private Boolean isCreate = true;//是否是第一次初始化
    /**
     * Set to true when any y value in a response has a decimal point; the value and y-axis
     * formatters then show two decimals instead of whole numbers. Nothing in this class sets it
     * back to false.
     */
    private Boolean isInt = false;
    /**
     * Scratch list of y values used only to find the min and max for the y-axis range.
     */
    private List<Float> changeMax = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater) {
        // Binds the annotated view fields to this inflated view, so they can only be used after
        // this has run.
        View view = inflater.inflate(R.layout.fragment_market_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments before super.onCreateView, which is expected to call createView and
        // later load data that depends on siteData and mDate.
        siteData = getArguments().getString("siteData");
        mDate = getArguments().getString("time");
        sitetypeName = getArguments().getString("sitetypeName");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Factory that stores the three values in the arguments bundle, where onCreateView reads them
     * back under the same keys.
     */
    public static MarketChartFragment newInstance(String siteData, String sitetypeName, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("siteData", siteData);
        bundle.putString("time", time);
        bundle.putString("sitetypeName", sitetypeName);
        MarketChartFragment fgt = new MarketChartFragment();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    public void initData() {
        Log.e("siteData", siteData);
        // Only clears siteDataIsNull; no request is made here.
        requestAddress();//获取三级联动数据
    }

    /**
     * 当前页面显示时，调用此方法
     * 重新获取最新数据
     */
    @Override
    public void fgIsShow() {
        // Uses the area selected in MarketConditionActivity rather than a value stored in this
        // fragment.
        questData(MarketConditionActivity.nowAdCode);
    }


    /**
     * 初始化ListView
     */
    private void initListViewData() {
        mListviewAdapter = new MarketAdapter();
        mListview.setAdapter(mListviewAdapter);
        mListviewAdapter.setData(getActivity(), mSitePriceDataList);
        firstIn = false;
    }

    /**
     * 获取今日数据
     */
    public void questData(final String cityId) {


        // Prevents reloading when the page is shown again for the same area; an error leaves
        // thisCityCode unchanged, so the next show tries again.
        if (!MarketConditionActivity.nowAdCode.equals(thisCityCode)) {


            simpleLoadingLayout.setVisibility(View.VISIBLE);
            Log.e("查看传递的2type", "" + siteData);
            // TreeMap keeps the parameter names in sorted order for Utils.generateSign; the
            // parameter passed as null to getChartData is not in this map, so it is not part of
            // the signature.
            final TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("quotationTypeValue", siteData);
            treeMap.put("areaId", cityId);
            treeMap.put("timeCycleType", "day");
            treeMap.put("endDate", mDate);
            treeMap.put("intervalFlag", "s");
            HttpRequest.getZhdjCRMApi()
                    .getChartData(siteData, cityId, "day", null, mDate, "s", Utils.generateSign(treeMap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            // firstNumber is set to 2 on completion and on error, marking that a
                            // chart request has finished.
                            firstNumber = 2;

                        }

                        @Override
                        public void onError(Throwable e) {
                            firstNumber = 2;
                            simpleLoadingLayout.setVisibility(View.GONE);
                            // The first error after creation only hides the loading view; each
                            // later error also shows a message.
                            if (isCreate) isCreate = false;
                            else makeText("数据请求失败，请您稍后再试");
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            // Records the area as loaded before the UI updates, so later shows for
                            // the same area skip the request.
                            thisCityCode = MarketConditionActivity.nowAdCode;
                            //进入方法查报价
                            questSitePriceList();
                            simpleLoadingLayout.setVisibility(View.GONE);

                            //更新最新价格
                            if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getPrice())) {
                                mTvLatestPrice.setText(zhdjObjectData.getDataInfo().getQuotationData().getPrice());
                            } else {
                                mTvLatestPrice.setText("");
                            }

                            //涨跌
                            if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getFloatPrice())) {
                                mTvPriceChange.setText(zhdjObjectData.getDataInfo().getQuotationData().getFloatPrice());
                                // floatFlag chooses the colour of both the change and latest-price
                                // labels: one colour for "-1", another for "1", a third for "0";
                                // any other flag keeps the previous colours.
                                if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("-1")) {
                                    mTvPriceChange.setTextColor(0xff037c00);
                                    mTvLatestPrice.setTextColor(0xff037c00);
                                } else if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("1")) {
                                    mTvPriceChange.setTextColor(0xffff0000);
                                    mTvLatestPrice.setTextColor(0xffff0000);
                                } else if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("0")) {
                                    mTvPriceChange.setTextColor(0xff505050);
                                    mTvLatestPrice.setTextColor(0xff505050);
                                }

                            } else {
                                mTvPriceChange.setText("");

                            }

                            //更新单位
                            if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getUnit())) {
                                mTvUnit.setText("单位：" + zhdjObjectData.getDataInfo().getQuotationData().getUnit());
                                mTvUnitOne.setText(zhdjObjectData.getDataInfo().getQuotationData().getUnit());
                                mTvUnitTwo.setText(zhdjObjectData.getDataInfo().getQuotationData().getUnit());
                            } else {
                                mTvUnit.setText("");
                                mTvUnitOne.setText("");
                                mTvUnitTwo.setText("");
                            }

                            List<XYData> xyDatas = zhdjObjectData.getDataInfo().getGraphList();
                            // 当前折线 无数据

                            if (xyDatas.size() == 0) {
                                mIvNoData.setVisibility(View.VISIBLE);
                                if (firstNumber == 2) {
                                }

                            } else {

                                mIvNoData.setVisibility(View.GONE);
                                //解决数据格式问题
                                xDatas.clear();
                                entries.clear();
                                Log.e("查看折线1内容", xyDatas.toString());
                                for (int i = 0; i < xyDatas.size(); i++) {

                                    String x = xyDatas.get(i).getX();
                                    Log.e("查看折线2内容", x);
                                    String y = xyDatas.get(i).getY();
                                    Log.e("查看折线3内容", y);
                                    // A single y value with a decimal point switches the whole
                                    // chart to two-decimal formatting.
                                    if (y.indexOf(".") != -1) {
                                        isInt = true;
                                    }
                                    PopupData popupData = xyDatas.get(i).getPopupTip();
                                    Log.e("查看折线4内容", popupData.toString());
                                    // Labels whose last three characters are "01日" keep six
                                    // characters so the month shows at the start of a month;
                                    // others keep three. For example, a label ending "07月01日"
                                    // becomes "07月01日", and one ending "07月15日" becomes "15日".
                                    if (x.substring(x.length() - 3).equals("01日")) {
                                        x = x.substring(x.length() - 6);

                                    } else {
                                        x = x.substring(x.length() - 3);
                                    }
                                    // The popup data is attached to the point as its data object;
                                    // the y string must parse as a float, or parseFloat throws
                                    // inside onNext.
                                    Entry entry = new Entry(i, Float.parseFloat(y), popupData);
                                    Log.e("查看i的内容", "" + i);
                                    entries.add(entry);
                                    xDatas.add(x);
                                    Log.e("查看折线5内容", entries.size() + "z" + Float.parseFloat(y));


                                }
                                // The chart is rebuilt only after both lists are complete.
                                init();

                            }

                        }

                    });

        }


    }

    /**
     * 初始化折线图表
     */
    private void init() {

        //纵坐标数据
        List<ILineDataSet> lineDatas = new ArrayList<>();//折线图上折点的集合{因为目前我只有一条线,所以集合个数是1}
        Log.e("查看数据个数1", "" + entries.size());
        // Single line built from the current entries; the line data replaces whatever the chart
        // showed before.
        LineDataSet dataSet = new LineDataSet(entries, "Label"); // add entries to dataset
        // 设置第一条线
        dataSet.setColor(0xfff39800);//折线的颜色
        dataSet.setCircleColorHole(Color.WHITE);//折线上折点
        dataSet.setCircleColor(0xfff39800);//圆圈的颜色
        dataSet.setCircleRadius(4);//折点大小
        dataSet.setCircleHoleRadius(3);
        dataSet.setValueTextColor(0xff777777);//折点上字的颜色
        dataSet.setValueTextSize(12);

        dataSet.setHighLightColor(0xffffe872);
        dataSet.setHighlightEnabled(true);

        dataSet.setLineWidth(2.5f);   //设置线宽
        dataSet.setDrawFilled(false);
        dataSet.setFillColor(0xffffe872);

        // Formats the numbers drawn at each point: with isInt true, 3.7 shows as "3.70"; otherwise
        // DecimalFormat "##" rounds it to "4".
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Log.e("查看数据格式", "查看value:" + value + "查看entry:" + entry.getY() + "查看dataSetIndex" + dataSetIndex);
                String dd = String.valueOf(entry.getY());
                if (isInt) {
                    DecimalFormat fnum = new DecimalFormat("##0.00");
                    dd = fnum.format(entry.getY());
                } else {
                    DecimalFormat fnum = new DecimalFormat("##");
                    dd = fnum.format(entry.getY());
                }
                return dd;
            }
        });
        lineDatas.add(dataSet);

        LineData lineData = new LineData(lineDatas);
        mLineChart.setData(lineData);

        // X坐标设置

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x坐标位置
        xAxis.setTextColor(0xff777777);//x坐标轴上字体颜色
        xAxis.setTextSize(11);//字体大小

        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);//不显示竖向网格线

        // One label per point, and granularity 1 keeps the axis on whole index steps that match
        // xDatas positions.
        xAxis.setLabelCount(entries.size(), false);//x轴坐标数量
        xAxis.setGranularity(1);//x的差值为1
        // Axis values are point indexes; any value outside 0 to xDatas.size()-1 gets an empty
        // label instead of an out-of-range lookup.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String[] intdata = xDatas.toArray(new String[xDatas.size()]);
                if (value < 0 || intdata.length == 0 || value >= intdata.length)
                    return "";
                Log.e("查看一个点", intdata[(int) value]);
                return intdata[(int) value] + "";
            }
        });

        // Y坐标设置
        YAxis yAxis = mLineChart.getAxisLeft();//Y坐标

        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(0xff777777);
        yAxis.setTextSize(12);


        // 上下各留出一段与数据跨度相同的空白
        if (entries.size() > 0) {
            changeMax.clear();
            for (int i = 0; i < entries.size(); i++) {
                changeMax.add(entries.get(i).getY());
            }
            float addMinNum = Collections.max(changeMax) - Collections.min(changeMax);
            if (addMinNum == 0) {
                addMinNum = (float) Math.abs(Collections.max(changeMax) * 0.1);
            }
            // Collections.max and min are safe here only because entries is non-empty inside this
            // check.
            yAxis.setAxisMaximum(Collections.max(changeMax) + addMinNum);
            yAxis.setAxisMinimum(Collections.min(changeMax) - addMinNum);
        }


        // Same decimal rule as the point labels; the two trailing spaces add room between the
        // labels and the chart.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                if (isInt) {
                    DecimalFormat fnum = new DecimalFormat("##0.00");
                    String dd = fnum.format(value);
                    s = dd + "  ";

                } else {
                    DecimalFormat fnum = new DecimalFormat("##");
                    String dd = fnum.format(value);
                    s = dd + "  ";
                }
                return s;
            }
        });

        // -1 is opaque white as an ARGB int, so the right axis line and labels take up layout
        // space but do not stand out on a white background.
        YAxis yAxisone = mLineChart.getAxisRight();//设置右边Y坐标
        yAxisone.setDrawGridLines(false);
        yAxisone.setAxisLineColor(-1);
        yAxisone.setTextColor(-1);
        yAxisone.setTextSize(12);

        yAxisone.setLabelCount(5, true);//设置坐标个数


        yAxisone.setStartAtZero(true);
        // 不显示图例
        Legend legend = mLineChart.getLegend();

        legend.setEnabled(false);


        // 不显示描述


        mLineChart.getDescription().setEnabled(false);
        mLineChart.getAxisRight().setEnabled(true);//启用右边Y坐标（白色，不可见）
        // Zoom is turned off, so the fixed label count and y-range set above always apply to the
        // full chart.
        mLineChart.setScaleEnabled(false);
        mLineChart.invalidate();

    }


    /**
     * 获取临近阜平价格列表
     */
    private void questSitePriceList() {
        // Signed the same way as the chart request, with the parameters in TreeMap key order.
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("quotationTypeValue", siteData);//报价类型value
        treeMap.put("areaId", MarketConditionActivity.nowAdCode);
        treeMap.put("date", mDate);

        HttpRequest.getZhdjCRMApi()
                .getSitePriceList(siteData, MarketConditionActivity.nowAdCode, mDate, Utils.generateSign(treeMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        // The list is replaced, not merged, with the nearby-area prices from this
                        // response.
                        mSitePriceDataList = zhdjObjectData.getDataInfo().getAdjoinAreaPriceList();
                        initListViewData();
                        if (firstIn) initListViewData(); // 第一次初始化
                        else {
                            // Later loads pass the new list to the existing adapter and refresh
                            // it.
                            mListviewAdapter.setData(getActivity(), mSitePriceDataList);
                            mListviewAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }


    /**
     * 三级联动相应时间方法
     */
    private void requestAddress() {
        try {
            // Only clears the flag; the catch never runs because nothing in the try can throw.
            siteDataIsNull = false;
        } catch (Exception e) {
            Log.e("获取三级联动地址数据失败了", "");
        }

    }




    @OnClick(R.id.tv_price_more)
    public void onClick(View view) {
        // Opens HorizontalMarketActivity with the same type, date and current area as this page,
        // plus the fixed "day" time cycle.
        switch (view.getId()) {


            case R.id.tv_price_more:
                //查看更多
                Intent intent = new Intent(getActivity(), HorizontalMarketActivity.class);
                intent.putExtra("type", siteData);
                intent.putExtra("time_type", "day");
                intent.putExtra("type_name", sitetypeName);
                intent.putExtra("ad_code", MarketConditionActivity.nowAdCode);
                intent.putExtra("ad_name", MarketConditionActivity.nowAdName);
                intent.putExtra("time", mDate);

                startActivity(intent);
                break;
        }
    }


}
