/*
 * Shows a nationwide daily market index in three quotation rows (the egg, cost and pofit layouts),
 * each with a price, a change and a unit, and opens a detail screen when a row is tapped.
 * onCreateView inflates and binds the views, registers for the "home_refresh" event, loads data at
 * once and schedules one more load at the daily update time held in MainFragment.mUpdateTime.
 * requestMarket picks today's or yesterday's date against that time, signs the request, sends it
 * on an IO thread and fills the rows on the main thread. onViewClicked repeats the same date rule
 * and passes the row's index type, the date and a region resolved from several shared sources to
 * MarketConditionActivity.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lidroid.mutils.MUtils;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MarketConditionActivity;
import com.galladex.smarterlayer.beans.DataInfo;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.Utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountryIndexFragment extends Fragment {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_egg_price)
    TextView mTvEggPrice;
    @BindView(R.id.tv_egg_price_fluctuate)
    TextView mTvEggPriceFluctuate;
    @BindView(R.id.tv_egg_product_unit)
    TextView mTvEggProductUnit;
    @BindView(R.id.tv_cost_price)
    TextView mTvCostPrice;
    @BindView(R.id.tv_cost_price_fluctuate)
    TextView mTvCostPriceFluctuate;
    @BindView(R.id.tv_cost_product_unit)
    TextView mTvCostProductUnit;
    @BindView(R.id.tv_profit_price)
    TextView mTvProfitPrice;
    @BindView(R.id.tv_profit_price_fluctuate)
    TextView mTvProfitPriceFluctuate;
    @BindView(R.id.tv_profit_product_unit)
    TextView mTvProfitProductUnit;
    @BindView(R.id.layout_egg)
    LinearLayout mLayoutEgg;
    @BindView(R.id.layout_cost)
    LinearLayout mLayoutCost;
    @BindView(R.id.layout_pofit)
    LinearLayout mLayoutPofit;

    @BindView(R.id.tv_refresh_time_show)
    TextView mTvRefreshTimeShow;

    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;

    @BindView(R.id.ll)
    LinearLayout mLl;


    /**
     * Root of the inflated layout; unbinder comes from ButterKnife.bind and is released in
     * onDestroyView.
     */
    View view;
    Unbinder unbinder;
    /**
     * adCode and adName are written only in onViewClicked and hold the region last sent to the
     * detail screen.
     */
    private String adCode;
    private String adName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_country_index, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        // Reads mUpdateTime as it is now, before requestMarket has padded it.
        mTvRefreshTimeShow.setText("——该指数数据为平均参考值，每日"+MainFragment.mUpdateTime+"更新——");
        // Must run before the timer is built, because it pads a four-character mUpdateTime such as
        // "9:30" to "09:30", so the timer below reads the padded value.
        requestMarket();
        // The timer is not kept in a field, and its task runs on the timer's own thread;
        // requestMarket moves result handling to the main thread. If the computed time has already
        // passed today, java.util.Timer runs the task right away.
        Timer timer = new Timer();

        // Refresh once more at today's update time
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestMarket();
            }
        }, new Date(Utils.getTimeMillis(MainFragment.mUpdateTime+":00")));
        return view;
    }
    @Subscriber(tag = "home_refresh")
    private void onRefreshEvent(final String adCode) {
        requestMarket();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so refresh events stop reaching a fragment
        // whose views are gone; unbind then clears the bound view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }

    private void requestMarket() {
        // TreeMap keeps its keys in sorted order, and it carries the same two values that are
        // passed as arguments ("0" and the chosen date) to generateSign.
        TreeMap<String,String> treeMap=new TreeMap<>();
        treeMap.put("areaId","0");
        // Padding makes the text comparison below valid: "9:30" sorts after "10:05" as a string,
        // while "09:30" sorts before it.
        if (MainFragment.mUpdateTime.length()==4){
            MainFragment.mUpdateTime = "0"+MainFragment.mUpdateTime;
        }
        // Before the daily update time, yesterday's data is the latest
        String dateFormat="";
        // Compares "HH:mm" strings as text. With update time "09:30", at 10:05 the result is ≥0
        // and today's date is used; at 08:00 it is negative and yesterday's date is used.
        if (Utils.convertDate(System.currentTimeMillis(), "HH:mm").compareTo(MainFragment.mUpdateTime)>=0){
            dateFormat = Utils.convertDate(System.currentTimeMillis(), "yyyy-MM-dd");
        }else {
            long l = Utils.getYesterday(new Date(System.currentTimeMillis()));
            dateFormat = Utils.convertDate(l, "yyyy-MM-dd");
        }
        treeMap.put("date",dateFormat);
        // Captured for the observer so the date shown matches the date requested.
        final String finalDate = dateFormat;
        HttpRequest.getZhdjCRMApi().getHomeIndex("0", dateFormat,Utils.generateSign(treeMap))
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

                        // A "fail" result shows the server's error message and leaves the current
                        // views unchanged.
                        if ("fail".equals(zhdjObjectData.getResult())) {
                            Toast.makeText(getContext(), zhdjObjectData.getDataInfo().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            DataInfo dataInfo = zhdjObjectData.getDataInfo();
                            mTvTime.setText("日期: " + finalDate);
                            // An empty list hides all rows, the footer text and mLl, and shows
                            // only the no-data image.
                            if (dataInfo.getQuotationDataList().size() == 0) {
                                mLayoutEgg.setVisibility(View.GONE);
                                mLayoutCost.setVisibility(View.GONE);
                                mLayoutPofit.setVisibility(View.GONE);
                                mLl.setVisibility(View.GONE);
                                mTvRefreshTimeShow.setVisibility(View.GONE);
                                mIvNoData.setVisibility(View.VISIBLE);
                            } else {
                                // All three rows are made visible before the loop, so a row with
                                // no matching item stays visible with whatever text it held
                                // before.
                                mTvRefreshTimeShow.setVisibility(View.VISIBLE);
                                mLayoutEgg.setVisibility(View.VISIBLE);
                                mLayoutCost.setVisibility(View.VISIBLE);
                                mLayoutPofit.setVisibility(View.VISIBLE);
                                mLl.setVisibility(View.VISIBLE);
                                mIvNoData.setVisibility(View.GONE);

                                for (QuotationData quotationData : dataInfo.getQuotationDataList()) {

                                    // Type values "1", "2" and "3" fill the egg, cost and pofit
                                    // rows; other values are skipped, and a repeated type
                                    // overwrites the earlier one.
                                    switch (quotationData.getQuotationTypeValue()) {
                                        case "1":
                                            mLayoutEgg.setVisibility(View.VISIBLE);
                                            mTvEggPrice.setText(quotationData.getPrice());
                                            mTvEggPriceFluctuate.setText(quotationData.getFloatPrice());
                                            mTvEggProductUnit.setText(quotationData.getUnit());
                                            setTvColor(quotationData.getFloatFlag(), mTvEggPrice, mTvEggPriceFluctuate);
                                            break;
                                        case "2":
                                            mLayoutCost.setVisibility(View.VISIBLE);
                                            mTvCostPrice.setText(quotationData.getPrice());
                                            mTvCostPriceFluctuate.setText(quotationData.getFloatPrice());
                                            mTvCostProductUnit.setText(quotationData.getUnit());
                                            setTvColor(quotationData.getFloatFlag(), mTvCostPrice, mTvCostPriceFluctuate);
                                            break;
                                        case "3":
                                            mLayoutPofit.setVisibility(View.VISIBLE);
                                            mTvProfitPrice.setText(quotationData.getPrice());
                                            mTvProfitPriceFluctuate.setText(quotationData.getFloatPrice());
                                            mTvProfitProductUnit.setText(quotationData.getUnit());
                                            setTvColor(quotationData.getFloatFlag(), mTvProfitPrice, mTvProfitPriceFluctuate);
                                            break;
                                    }
                                }
                            }

                        }
                    }
                });

    }
    /**
     * Colors the price and its change together from floatFlag: "1" red, "-1" green, "0" or any
     * other value black. floatFlag must be non-null, because a switch on a null String throws
     * NullPointerException, and the fragment must be attached for getActivity().
     */
    private void setTvColor(String floatFlag,TextView tvPrice,TextView tvPriceFluctuate) {
        int color;
        switch (floatFlag) {
            case "0":
                color = getActivity().getResources().getColor(R.color.black);
                break;
            case "1":
                color = getActivity().getResources().getColor(R.color.red);

                break;
            case "-1":
                color = getActivity().getResources().getColor(R.color.green);

                break;
            default:
                color = getActivity().getResources().getColor(R.color.black);
                break;
        }
        tvPrice.setTextColor(color);
        tvPriceFluctuate.setTextColor(color);
    }
    @OnClick({R.id.layout_egg, R.id.layout_cost, R.id.layout_pofit})
    public void onViewClicked(View view) {
        // index_type takes the same "1"/"2"/"3" values as the quotation types in requestMarket.
        Intent intent1 = new Intent(getContext(), MarketConditionActivity.class);
        switch (view.getId()){
            case R.id.layout_egg:
                intent1.putExtra("index_type","1");
                break;
            case R.id.layout_cost:
                intent1.putExtra("index_type","2");
                break;
            case R.id.layout_pofit:
                intent1.putExtra("index_type","3");
                break;
        }
        // Same padding and date rule as requestMarket, so the detail screen gets the date shown
        // here unless the update time passes between the load and the tap.
        if (MainFragment.mUpdateTime.length()==4){
            MainFragment.mUpdateTime = "0"+MainFragment.mUpdateTime;
        }
        String dateFormat="";
        if (Utils.convertDate(System.currentTimeMillis(), "HH:mm").compareTo(MainFragment.mUpdateTime)>=0){
            dateFormat = Utils.convertDate(System.currentTimeMillis(), "yyyy-MM-dd");
        }else {
            long l = Utils.getYesterday(new Date(System.currentTimeMillis()));
            dateFormat = Utils.convertDate(l, "yyyy-MM-dd");
        }
        intent1.putExtra("time",dateFormat);
        // The index itself stays nationwide (code "0"), while ad_code and ad_name carry the user's
        // region separately.
        intent1.putExtra("index_ad_code","0");
        intent1.putExtra("index_ad_name","全国");
        // Region code priority: MarketPriceFragment.adCode if non-empty, else the stored "ad_code"
        // shared value if non-empty, else MainFragment.adCode.
        if (TextUtils.isEmpty(MarketPriceFragment.adCode)) {
            if (!TextUtils.isEmpty(MUtils.getMUtils().getShared("ad_code"))){
                adCode = MUtils.getMUtils().getShared("ad_code");
            }else {
                adCode = MainFragment.adCode;
            }
        }else {
            adCode = MarketPriceFragment.adCode;
        }
        Log.d("123123",adCode);
        intent1.putExtra("ad_code",adCode);
        // The name follows the same priority but is resolved on its own, so the code and the name
        // can come from different sources.
        if (TextUtils.isEmpty(MarketPriceFragment.adName)) {
            if (!TextUtils.isEmpty(MUtils.getMUtils().getShared("ad_name"))){
                adName = MUtils.getMUtils().getShared("ad_name");
            }else {
                adName = MainFragment.adName;
            }
        }else {
            adName = MarketPriceFragment.adName;
        }
        intent1.putExtra("ad_name",adName);
        startActivity(intent1);
    }
}
