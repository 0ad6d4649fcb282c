/*
 * Shows one market index as a price, a change value with colour, a unit line and a line chart for
 * the area code held in MarketConditionActivity. newInstance stores the index type, the end date
 * and the isGain flag in arguments, and onCreateView copies them into fields before the base class
 * builds the view. When the fragment is shown, fgIsShow calls setIndexData, which sends a signed
 * request on an IO thread and handles the result on the main thread. Success records the area as
 * loaded, so later calls for the same area send no request. The running request is cancelled in
 * onDestroyView.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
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

import com.github.mikephil.charting.data.Entry;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.HorizontalIndexActivity;
import com.galladex.smarterlayer.activity.MarketConditionActivity;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.XYData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.MyLineChartMarket;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexChartFragment extends BaseLazyFragment {
    @BindView(R.id.mlc_chart)
    MyLineChartMarket mMyLineChart;
    @BindView(R.id.tv_new_price)
    TextView mTvNewPrice;

    @BindView(R.id.simple_loading_layout)
    FrameLayout simpleLoadingLayout;
    @BindView(R.id.tv_change)
    TextView mTvChangePrice;
    @BindView(R.id.tv_unit)
    TextView mTvIndexUnit;
    /**
     * Read from the arguments and passed unchanged to the chart's setMyData.
     */
    private boolean isGain = false;
    @BindView(R.id.tv_index_more)
    TextView mTvIndexMore;

    private String quotationTypeValue;//类型
    private String endDate;//时间到哪一天
    /**
     * Area whose data is currently displayed; it is set only in onNext, so after a failed load the
     * same area is requested again on the next call.
     */
    private String thisCityCode = null;//当前地区code
    /**
     * Only the most recent request is kept here, so onDestroyView can cancel just that one.
     */
    private Subscription mSubscription;

    @BindView(R.id.iv_nodata)
    ImageView mIvNoData;

    @Override
    public View createView(LayoutInflater inflater) {
        // The view is bound here, so every @BindView field is set before fgIsShow or a click
        // handler runs.
        View view = inflater.inflate(R.layout.fragment_index_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must have been set through newInstance; these reads happen before
        // super.onCreateView, so the fields are filled before the view exists.
        this.isGain = getArguments().getBoolean("isGain");
        this.quotationTypeValue = getArguments().getString("quotationTypeValue");
        this.endDate = getArguments().getString("time");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static IndexChartFragment newInstance(boolean isGain, String quotationTypeValue, String time) {
        Bundle args = new Bundle();
        args.putBoolean("isGain", isGain);
        args.putString("quotationTypeValue", quotationTypeValue);
        args.putString("time", time);
        IndexChartFragment fragment = new IndexChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fgIsShow() {
        // The loading layer is looked up again before the request so that setIndexData can show
        // it.
        simpleLoadingLayout = (FrameLayout) findViewById(R.id.simple_loading_layout);
        setIndexData(MarketConditionActivity.nowIndexAdCode);
    }


    /**
     * Does nothing when areaId equals the last loaded area; otherwise it shows the loading layer
     * and sends a request for that area.
     */
    public void setIndexData(String areaId) {
        Log.e("查看请求成功了吗1","45646546546");
        if (!areaId.equals(thisCityCode)) {
            if (simpleLoadingLayout != null) {
                simpleLoadingLayout.setVisibility(View.VISIBLE);
            }
            // A TreeMap keeps the keys in sorted order, and generateSign is given these five
            // parameters to compute the signature sent with the request.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("quotationTypeValue", quotationTypeValue);
            map.put("areaId", areaId);
            map.put("timeCycleType", "day");
            map.put("endDate", endDate);
            map.put("intervalFlag", "s");
            // The work runs on Schedulers.io() and is observed on the Android main thread, so
            // onNext and onError may update views directly.
            mSubscription = HttpRequest.getZhdjCRMApi().getMarketIndexData(quotationTypeValue,
                    areaId, "day", null, endDate, "s", Utils.generateSign(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjObjectData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On error the loading layer is hidden, the no-data image is shown and
                    // thisCityCode keeps its old value.
                    Log.e("数据请求出错了","error");
                    if (simpleLoadingLayout != null) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        mIvNoData.setVisibility(View.VISIBLE);
                        mMyLineChart.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNext(ZhdjObjectData zhdjObjectData) {
                    // Marks this area as loaded before filling views, so a repeat call for the
                    // same area is skipped from here on.
                    simpleLoadingLayout.setVisibility(View.GONE);
                    thisCityCode = areaId;
                    Log.e("查看请求成功了吗2","45646546546");
                    // An empty price clears the text rather than leaving the previous area's value
                    // on screen.
                    if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getPrice())) {
                        mTvNewPrice.setText(zhdjObjectData.getDataInfo().getQuotationData().getPrice());
                    } else {
                        mTvNewPrice.setText("");
                    }
                    if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getFloatPrice())) {
                        mTvChangePrice.setText(zhdjObjectData.getDataInfo().getQuotationData().getFloatPrice());

                        // The float flag selects the colour of both texts: "-1" gives green, "1"
                        // red and "0" grey; any other value keeps the current colours.
                        if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("-1")) {
                            mTvChangePrice.setTextColor(0xFF037C00);
                            mTvNewPrice.setTextColor(0xFF037C00);
                        } else if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("1")) {
                            mTvChangePrice.setTextColor(0xFFFF0000);
                            mTvNewPrice.setTextColor(0xFFFF0000);
                        } else if (zhdjObjectData.getDataInfo().getQuotationData().getFloatFlag().equals("0")) {
                            mTvChangePrice.setTextColor(0xFF505050);
                            mTvNewPrice.setTextColor(0xFF505050);
                        }
                    } else {
                        mTvChangePrice.setText("");
                    }
                    if (!TextUtils.isEmpty(zhdjObjectData.getDataInfo().getQuotationData().getUnit())) {
                        mTvIndexUnit.setText("单位：" + zhdjObjectData.getDataInfo().getQuotationData().getUnit());
                    } else {
                        mTvIndexUnit.setText("");
                    }
                    List<XYData> xyDatas = zhdjObjectData.getDataInfo().getGraphList();
                    // An empty graph list shows the no-data image in place of the chart.
                    if (xyDatas.size() == 0) {
                        mIvNoData.setVisibility(View.VISIBLE);
                        mMyLineChart.setVisibility(View.GONE);
                    } else {
                        mIvNoData.setVisibility(View.GONE);
                        mMyLineChart.setVisibility(View.VISIBLE);
                        // The shared lists are cleared before refilling, so a reload for another
                        // area replaces the points instead of adding to them.
                        entries0.clear();
                        xDatas.clear();
                        for (int i = 0; i < xyDatas.size(); i++) {
                            String y = xyDatas.get(i).getY();
                            Log.e("查看折线3内容",y);
                            String xData = xyDatas.get(i).getX();
                            // A label ending in "01日" keeps its last six characters, so the three
                            // before the day are shown as well; any other label keeps only its
                            // last three, such as "15日".
                            if (xData.substring(xData.length() - 3).equals("01日")) {
                                xData = xData.substring(xData.length() - 6);
                            } else {
                                xData = xData.substring(xData.length() - 3);
                            }
                            // Each point uses its position i as x and its y string parsed as a
                            // float, so y must be numeric text.
                            Entry entry = new Entry(i, Float.parseFloat(y));
                            entries0.add(entry);
                            xDatas.add(xData);
                        }
                        Log.e("查看传进来集合的长度",""+entries0.size());
                        mMyLineChart.setMyData(entries0, xDatas, isGain, "指数");
                    }
                }
            });
        }
    }

    /**
     * Reusable buffers of chart points and matching x labels; index i in one list lines up with
     * index i in the other.
     */
    List<Entry> entries0 = new ArrayList<>();
    List<String> xDatas = new ArrayList<>();

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late response from writing into views that are being destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.tv_index_more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_index_more:
                Intent intent = new Intent(getActivity(), HorizontalIndexActivity.class);
                intent.putExtra("type", quotationTypeValue);
                intent.putExtra("time", endDate);
                intent.putExtra("time_type", "day");
                intent.putExtra("ad_name", MarketConditionActivity.siteIndexName);
                intent.putExtra("ad_code", MarketConditionActivity.nowIndexAdCode);
                // Types "1", "2" and "3" map to the three index names; any other type starts the
                // activity with no "type_name" extra.
                if (quotationTypeValue.equals("1")) {
                    intent.putExtra("type_name", "蛋价指数");
                } else if (quotationTypeValue.equals("2")) {
                    intent.putExtra("type_name", "耗材指数");
                } else if (quotationTypeValue.equals("3")) {
                    intent.putExtra("type_name", "盈利指数");
                }
                startActivity(intent);
                break;
        }
    }


}
