/*
 * Shows three bar charts (egg output, consumption and eliminations) with average and total labels
 * for one period type, loaded from a statement endpoint. The host activity, cast to
 * ReportFormsUINew, supplies the farm code, building code, date range and a needRequest flag.
 * setBarData compares these with the values of its last request and fetches only when one differs
 * or the flag is set. The request runs on the io scheduler and its result is handled on the main
 * thread, where the loading frame gives way to the charts and the three series are rebuilt.
 * onDestroyView cancels a request still pending.
 */
package com.galladex.smarterlayer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.BarEntry;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.StatementConsume;
import com.galladex.smarterlayer.beans.StatementEgg;
import com.galladex.smarterlayer.beans.StatementEliminated;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.produce.report.ReportFormsUINew;
import com.galladex.smarterlayer.utils.MyBarChart;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host must be a ReportFormsUINew, because every access in setBarData casts getActivity() to
 * it; any other host activity throws ClassCastException.
 */
public class StatementFragment extends BaseLazyFragment {
    @BindView(R.id.mbc_egg)
    MyBarChart eggBarChart;
    @BindView(R.id.mbc_materials)
    MyBarChart materialsBarChart;
    @BindView(R.id.mbc_dies)
    MyBarChart diesMyBarChart;
    @BindView(R.id.simple_loading_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.ll_chart)
    LinearLayout mLlChart;
    @BindView(R.id.tv_egg_avg)
    TextView mTvEggAvg;
    @BindView(R.id.tv_egg_total)
    TextView mTvEggTotal;
    @BindView(R.id.tv_consume_avg)
    TextView mTvConsumeAvg;
    @BindView(R.id.tv_consume_total)
    TextView mTvConsumeTotal;
    @BindView(R.id.tv_eliminate_avg)
    TextView mTvEliminateAvg;
    @BindView(R.id.tv_eliminate_total)
    TextView mTvEliminateTotal;


    /**
     * Filter values sent with the last request, compared in setBarData so that unchanged filters
     * do not fetch again.
     */
    private String farmCodes = "";
    /**
     * Starts empty, and the wrapped form "('...')" is never empty, so the first setBarData call
     * always sends a request.
     */
    private String builddingCodes = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Period type read from the arguments; "day", "week" and "month" pick the unit suffix of the
     * average labels, and any other value leaves the suffix empty.
     */
    private String type;
    /**
     * Latest request, kept so that onDestroyView can cancel it.
     */
    private Subscription subscription;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so layout attributes on the layout's root are not resolved
        // against a container here.
        View rootView = layoutInflater.inflate(R.layout.fragment_statement, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Stores the period type in the arguments bundle so that it survives recreation of the
     * fragment; onCreateView reads it back.
     */
    public static StatementFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        StatementFragment fragment = new StatementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on the fragment having been built through newInstance, because getArguments()
        // returns null otherwise.
        type = getArguments().getString("type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Buffers reused across responses; onNext clears them before refilling, so points from an
     * earlier range do not pile up.
     */
    List<String> xValuel = new ArrayList<>();
    List<BarEntry> yValue1 = new ArrayList<BarEntry>();
    List<BarEntry> yValue2 = new ArrayList<BarEntry>();
    List<BarEntry> yValue3 = new ArrayList<BarEntry>();

    /**
     * The check inside setBarData keeps repeated calls with unchanged filters from fetching
     * again.
     */
    @Override
    public void fgIsShow() {
        setBarData();
    }

    public void setBarData() {
        // Fetches when the activity sets needRequest or when any filter differs from the cached
        // one. The building code is compared in its wrapped form: buildCode B1 becomes ('B1'), the
        // same string that is sent to the API.
        if (((ReportFormsUINew) getActivity()).needRequest || !farmCodes.equals(((ReportFormsUINew) getActivity()).farmCode)
                || !builddingCodes.equals("('" + ((ReportFormsUINew) getActivity()).buildCode + "')")
                || !startTime.equals(((ReportFormsUINew) getActivity()).getDate(1))
                || !endTime.equals(((ReportFormsUINew) getActivity()).getDate(2)))
        {
            ((ReportFormsUINew) getActivity()).needRequest = false;
            // The cache is updated and needRequest cleared before the response arrives, so a
            // repeat call during loading sees no change and does not fetch again.
            farmCodes = ((ReportFormsUINew) getActivity()).farmCode;
            builddingCodes = "('" + ((ReportFormsUINew) getActivity()).buildCode + "')";
            startTime = ((ReportFormsUINew) getActivity()).getDate(1);
            endTime = ((ReportFormsUINew) getActivity()).getDate(2);
            // Loading frame shown and charts hidden until onNext or onError swaps them back.
            mFrameLayout.setVisibility(View.VISIBLE);
            mLlChart.setVisibility(View.GONE);
            // The network call runs on the io scheduler, and the callbacks run on the main thread
            // so they can change views.
            subscription = HttpRequest.getZhdjApi().getStatementData(farmCodes, builddingCodes, startTime, endTime, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            Log.e("路过", "1");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("路过", "2");
                            // Clearing the cached building code makes the next setBarData call see
                            // a change and retry, even when the activity's filters are the same.
                            builddingCodes = "";
                            mFrameLayout.setVisibility(View.GONE);
                            mLlChart.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(ZhdjObjectData myData) {
                            Log.e("路过", "3");
                            // Cleared before the null check, so a response without data empties
                            // the buffers but does not push anything to the charts.
                            yValue1.clear();
                            yValue2.clear();
                            yValue3.clear();
                            xValuel.clear();
                            mFrameLayout.setVisibility(View.GONE);
                            mLlChart.setVisibility(View.VISIBLE);
                            if (myData.getData() != null) {
                                List<String> dateList = myData.getData().getStrings();
                                List<StatementEgg> eggList = myData.getData().getEggList();
                                List<StatementConsume> consumeList = myData.getData().getConsumeList();
                                List<StatementEliminated> eliminatedList = myData.getData().getEliminateList();
                                //平均值单位
                                String unit = "";
                                String unitTwo = "";
                                // Only the averages take a per-period unit; for "week", egg and
                                // consumption averages get the weight-per-week suffix and the
                                // elimination average gets the count-per-week suffix.
                                if (type.equals("day")) {
                                    unit = "公斤/日";
                                    unitTwo = "只/日";
                                } else if (type.equals("week")) {
                                    unit = "公斤/周";
                                    unitTwo = "只/周";
                                } else if (type.equals("month")) {
                                    unit = "公斤/月";
                                    unitTwo = "只/月";
                                }
                                //产蛋量平均值和总值
                                String eggAvg = myData.getData().getEggAvg();
                                String eggTotal = myData.getData().getEggTotal();
                                // Averages and totals arrive as strings and are shown as received;
                                // a null value shows up as the text "null" through string
                                // concatenation.
                                mTvEggAvg.setText("平均值：" + eggAvg + unit);
                                mTvEggTotal.setText("累计产蛋：" + eggTotal + "公斤");
                                //耗料量平均值和总值
                                String consumeAvg = myData.getData().getConsumeAvg();
                                String consumeTotal = myData.getData().getConsumeTotal();
                                mTvConsumeAvg.setText("平均值：" + consumeAvg + unit);
                                mTvConsumeTotal.setText("累计耗料：" + consumeTotal + "公斤");
                                //死淘量平均值和总值
                                String eliminateAvg = myData.getData().getEliminateAvg();
                                String eliminateTotal = myData.getData().getEliminateTotal();
                                mTvEliminateAvg.setText("平均值：" + eliminateAvg + unitTwo);
                                mTvEliminateTotal.setText("累计死淘：" + eliminateTotal + "只");


                                // Each list index becomes the bar's x position and its string
                                // value is parsed as a float, so "12.5" at index 0 gives
                                // BarEntry(0, 12.5f); a non-numeric string throws
                                // NumberFormatException inside onNext.
                                if (eggList.size() == 0) {
                                    Log.e("路过", "产蛋量数据集合数据零");
                                } else {
                                    for (int 索引 = 0; 索引 < eggList.size(); 索引++) {
                                        //产蛋量
                                        String y = eggList.get(索引).getEggWeight();
                                        BarEntry barEntry1 = new BarEntry(索引, Float.parseFloat(y));
                                        yValue1.add(barEntry1);
                                    }
                                }
                                // Consumption and elimination lists are checked for null as well
                                // as emptiness before they are read.
                                if (consumeList == null || consumeList.size() == 0) {
                                    Log.e("路过", "耗料量数据集合数据零");
                                } else {
                                    for (int 索引 = 0; 索引 < consumeList.size(); 索引++) {
                                        //耗料量
                                        String y = consumeList.get(索引).getWeight();
                                        BarEntry barEntry2 = new BarEntry(索引, Float.parseFloat(y));
                                        yValue2.add(barEntry2);
                                    }
                                }
                                if (eliminatedList == null || eliminatedList.size() == 0) {
                                    Log.e("路过", "死淘量数据集合数据零");
                                } else {
                                    for (int 索引 = 0; 索引 < eliminatedList.size(); 索引++) {
                                        //死淘量
                                        String y = eliminatedList.get(索引).getChickenNumber();
                                        BarEntry barEntry1 = new BarEntry(索引, Float.parseFloat(y));
                                        yValue3.add(barEntry1);
                                    }

                                }

                                // X labels are collected separately from the series, so their
                                // count need not match the number of bars in any chart.
                                if (dateList.size() == 0) {
                                    Log.e("路过", "X轴数据集合数据零");
                                } else {
                                    for (int i = 0; i < dateList.size(); i++) {
                                        String x = dateList.get(i);
                                        xValuel.add(x);
                                    }
                                }

                                // All three charts share the same x labels; each one gets its own
                                // series and colour.
                                eggBarChart.setData(yValue1, xValuel, 0xFF34C6C7, 1);
                                materialsBarChart.setData(yValue2, xValuel, 0xFF8FC31F, 2);
                                diesMyBarChart.setData(yValue3, xValuel, 0xFFF57A1A, 3);
                            }
                        }
                    });
        }



    }

    @Override
    public void onDestroyView() {
        // Cancels a request still in flight so that its callbacks do not touch views after they
        // are gone, and clears the cached building code so the next setBarData call fetches again,
        // since the cancelled response was never shown.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            builddingCodes = "";
        }
        super.onDestroyView();
    }
}
