/*
 * Shows four line charts that compare a batch's actual curves with standard curves, reached by
 * choosing a farm, then a building, then a batch. Each level's list is fetched over HTTP when its
 * parent bean has none cached, and is then stored on that parent: buildings on the farm bean,
 * batches on the building bean, standards and curves on the batch bean. The three pickers reuse
 * these caches and fetch only when a list is missing. For a batch, the standards request runs
 * first and its answer starts four curve requests. Each curve answer posts one message to a
 * Handler, and the fourth message draws the charts; a picker change resets that count and cancels
 * pending requests.
 */
package com.galladex.smarterlayer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.MyLineChart;
import com.galladex.smarterlayer.utils.ProduceAnalyseMarkerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProduceAnalyseActivity extends BaseUI {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_chang)
    LinearLayout mLlChang;
    @BindView(R.id.ll_dong)
    LinearLayout mLlDong;
    @BindView(R.id.tv_batch)
    TextView mTvBatch;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_farm)
    TextView mTvFarm;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.chart_egg)
    MyLineChart mChartEgg;
    @BindView(R.id.layout_egg)
    LinearLayout mLayoutEgg;
    @BindView(R.id.chart_consume)
    MyLineChart mChartConsume;
    @BindView(R.id.layout_consume)
    LinearLayout mLayoutConsume;
    @BindView(R.id.chart_eliminate)
    MyLineChart mChartEliminate;
    @BindView(R.id.layout_eliminate)
    LinearLayout mLayoutEliminate;
    @BindView(R.id.chart_consume_egg)
    MyLineChart mChartConsumeEgg;
    @BindView(R.id.layout_consume_egg)
    LinearLayout mLayoutConsumeEgg;
    /**
     * Hidden when the consume request ends either way, when the standards request fails, or when a
     * building turns out to have no batches.
     */
    @BindView(R.id.simple_loading_layout)
    FrameLayout mSimpleLoadingLayout;

    /**
     * Created once in init. setPicker swaps their options as the selection moves down, and each
     * listener stores the chosen index in the matching position field.
     */
    private OptionsPickerView mFarmPickerView;
    private OptionsPickerView mBuidPickerView;
    private OptionsPickerView mBatchPickerView;

    /**
     * A null list means that level has not been fetched yet for the current parent; an empty list
     * means it was fetched and has no entries. onViewClicked refuses to open a picker in either
     * case.
     */
    List<FarmBean> mFarmBeans;
    List<BuildBean> mBuildBeans;
    List<BatchBean> mBatchBeans;

    /**
     * Counts curve completions. It must exist before any request is sent, because every curve
     * callback posts to it.
     */
    private Handler mHandler;

    /**
     * Standard series, one Entry per index of the standards answer. setChart swaps these for a
     * batch's cached lists.
     */
    private List<Entry> mStandardEgg = new ArrayList<>();
    private List<Entry> mStandardConsume = new ArrayList<>();
    private List<Entry> mStandardEliminate = new ArrayList<>();
    private List<Entry> mStandardConsumeEgg = new ArrayList<>();
    /**
     * Axis labels "1周龄" to "80周龄", filled once in init; index i holds week i + 1.
     */
    private List<String> x = new ArrayList<>();
    /**
     * Actual series. They are only ever replaced, never cleared in place, so the lists cached on
     * batch beans keep their points.
     */
    private List<Entry> eggEntry = new ArrayList<>();
    private List<Entry> consumeEntry = new ArrayList<>();
    private List<Entry> eliminateEntry = new ArrayList<>();
    private List<Entry> consumeEggEntry = new ArrayList<>();

    /**
     * Codes of the current selection, sent as request parameters. mBuildCode and mBatchCode key
     * all four curve requests, and mChickenCode keys the standards request when it is reached
     * through setChart.
     */
    private String mFarmCode = "";
    private String mBuildCode = "";
    private String mBatchCode = "";
    private String mBuiding = "";
    private String mChickenCode = "";
    /**
     * Parsed from the selected batch bean. It stays -1 until a batch is chosen, which keeps
     * setChartData to the consume chart only.
     */
    private int age = -1;
    /**
     * Indices into mFarmBeans, mBuildBeans and mBatchBeans. They start at 0 so the fetch callbacks
     * pick the first entry, and a listener resets the lower levels to 0 when a higher level
     * changes.
     */
    private int mFarmPosition = 0;
    private int mBuildPosition = 0;
    private int mBatchPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_analyse);
        // Binding must come after setContentView and before init, because init styles the bound
        // charts and sets text on the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Only its size is read. Each successful curve answer adds one element, and the fourth
     * triggers drawing. For example, egg, eliminate, eliminate-egg and consume each add one, the
     * size reaches 4, and setChartData runs. A curve request that ends in onError adds nothing, so
     * the count stays below four for that selection.
     */
    private List<Integer> mRequestCompleteList = new ArrayList<>();
    /**
     * The standard and curve requests of the shown batch. Every picker listener clears them with
     * the count, so an earlier batch's answers neither count nor land on the new one.
     */
    private final CompositeSubscription mChartSubscriptions = new CompositeSubscription();

    /**
     * Wires the counting handler, the chart styling, the three picker listeners and the axis
     * labels, then starts the request chain. The handler and listeners are set up before getFarm
     * so that every later answer has somewhere to go.
     */
    @SuppressLint("HandlerLeak")
    private void init() {
        // Created on the main thread during onCreate, so it runs on the main looper. The curve
        // callbacks that post to it are also observed on the main thread, so the counter is
        // touched from one thread only.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 四个数据请求都完成后再绘制曲线
                mRequestCompleteList.add(1);
                // An equality test, so drawing happens once per count. Only the picker listeners
                // reset the list, and a fifth message without a reset would not redraw.
                if (mRequestCompleteList.size() == 4) {
                    setChartData();
                }
            }
        };
        //设置曲线显示的材料
        mChartEgg.setMarker(new ProduceAnalyseMarkerView(this, R.layout.view_produce_marker));
        mChartEliminate.setMarker(new ProduceAnalyseMarkerView(this, R.layout.view_produce_marker));
        mChartConsume.setMarker(new ProduceAnalyseMarkerView(this, R.layout.view_produce_marker));
        mChartConsumeEgg.setMarker(new ProduceAnalyseMarkerView(this, R.layout.view_produce_marker));


        //设置图表底部和左边的额外偏移
        mChartEgg.setExtraBottomOffset(10f);
        mChartEgg.setExtraLeftOffset(10f);
        mChartEliminate.setExtraBottomOffset(10f);
        mChartEliminate.setExtraLeftOffset(10f);
        mChartConsume.setExtraBottomOffset(10f);
        mChartConsume.setExtraLeftOffset(10f);
        mChartConsumeEgg.setExtraBottomOffset(10f);
        mChartConsumeEgg.setExtraLeftOffset(10f);

        mChartEgg.setShowValue(false);
        mChartEliminate.setShowValue(false);
        mChartConsume.setShowValue(false);
        mChartConsumeEgg.setShowValue(false);

        // The pickers start without options. getFarm, getBuild and getBatch fill them as the lists
        // arrive.
        mFarmPickerView = new OptionsPickerView(ProduceAnalyseActivity.this);
        mBuidPickerView = new OptionsPickerView(ProduceAnalyseActivity.this);
        mBatchPickerView = new OptionsPickerView(ProduceAnalyseActivity.this);

        //选择窗变更事件监听
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Clearing the count and cancelling subscriptions before the positions change stops an
            // answer for the old batch from adding to the new count or writing onto the bean at
            // the new mBatchPosition.
            mRequestCompleteList.clear();
            mChartSubscriptions.clear();
            mFarmPosition = options1;
            mFarmCode = mFarmBeans.get(mFarmPosition).getCode();
            mTvFarm.setText(mFarmBeans.get(mFarmPosition).getName());
            // Both lower levels go back to the first entry, because the old farm's indices do not
            // apply to the new farm's lists.
            mBuildPosition = 0;
            mBatchPosition = 0;
            mBuildBeans = mFarmBeans.get(mFarmPosition).getBuildings();
            if (mBuildBeans != null) {
                mBuidPickerView.setPicker((ArrayList<BuildBean>) mBuildBeans);
                if (mBuildBeans.size() > 0) {
                    mBuildCode = mBuildBeans.get(mBuildPosition).getCode();
                    mTvRight.setText(mBuildBeans.get(mBuildPosition).getName());
                    // Only the first building's batches are checked here. A cached non-empty list
                    // goes straight to setChart; a null or empty list makes getBatch fetch for the
                    // new mBuildCode.
                    if (mBuildBeans.get(mBuildPosition).getBatches() != null && mBuildBeans.get(mBuildPosition).getBatches().size() > 0) {
                        mBatchBeans = mBuildBeans.get(mBuildPosition).getBatches();
                        mBatchPickerView.setPicker((ArrayList<BatchBean>) mBatchBeans);
                        // Integer.parseInt throws NumberFormatException on a non-numeric age. The
                        // age is parsed before setChart so that setChart's age test sees the new
                        // batch.
                        age = Integer.parseInt(mBatchBeans.get(mBatchPosition).getAge());
                        if (mBatchBeans.size() > 0) {
                            mTvBatch.setText(mBatchBeans.get(mBatchPosition).getBatch());
                            mTvBatch.setEnabled(true);
                            setChart();
                        } else {
                            mTvBatch.setText("暂无单号");
                            mLayoutEgg.setVisibility(View.GONE);
                            mLayoutConsume.setVisibility(View.GONE);
                            mLayoutEliminate.setVisibility(View.GONE);
                            mLayoutConsumeEgg.setVisibility(View.GONE);
                        }
                    } else {
                        getBatch();
                    }

                } else {
                    // With no buildings there is nothing to pick below, so the batch selector is
                    // disabled and all four chart layouts are hidden.
                    mTvRight.setText("无栋");
                    mTvBatch.setText("暂无单号");
                    mTvBatch.setEnabled(false);
                    mLayoutEgg.setVisibility(View.GONE);
                    mLayoutConsume.setVisibility(View.GONE);
                    mLayoutEliminate.setVisibility(View.GONE);
                    mLayoutConsumeEgg.setVisibility(View.GONE);
                }
            } else {
                getBuild();
            }
        });

        // Follows the same reset pattern one level down. A null batch cache triggers getBatch with
        // the new mBuildCode, and an empty one hides the charts.
        mBuidPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            mRequestCompleteList.clear();
            mChartSubscriptions.clear();
            mBuildPosition = options1;
            mBuildCode = mBuildBeans.get(mBuildPosition).getCode();
            mTvRight.setText(mBuildBeans.get(mBuildPosition).getName());
            mBatchPosition = 0;
            mBatchBeans = mBuildBeans.get(mBuildPosition).getBatches();
            if (mBatchBeans != null) {
                mBatchPickerView.setPicker((ArrayList<BatchBean>) mBatchBeans);
                if (mBatchBeans.size() > 0) {
                    age = Integer.parseInt(mBatchBeans.get(mBatchPosition).getAge());
                    mTvBatch.setText(mBatchBeans.get(mBatchPosition).getBatch());
                    setChart();
                } else {
                    mTvBatch.setText("暂无单号");
                    mLayoutEgg.setVisibility(View.GONE);
                    mLayoutConsume.setVisibility(View.GONE);
                    mLayoutEliminate.setVisibility(View.GONE);
                    mLayoutConsumeEgg.setVisibility(View.GONE);
                }
            } else {
                getBatch();
            }
        });

        // Only the batch index and age change here. setChart then draws from the batch's cache or
        // fetches again.
        mBatchPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            mRequestCompleteList.clear();
            mChartSubscriptions.clear();
            mBatchPosition = options1;
            age = Integer.parseInt(mBatchBeans.get(mBatchPosition).getAge());
            setChart();
        });

        // The loop runs for i = 1 to 80, giving 80 labels.
        for (int i = 1; i < 81; i++) {
            x.add(i + "周龄");
        }

        // Starts the chain: farms, then buildings, then batches, then standards, then curves.
        getFarm();
    }

    /**
     * 显示当前批次的曲线，已缓存标准数据时直接使用，否则重新请求
     */
    private void setChart() {
        // Setting mBatchCode here is what makes the curve requests started by getStandard ask for
        // this batch.
        mBatchCode = mBatchBeans.get(mBatchPosition).getBatch();
        mChickenCode = mBatchBeans.get(mBatchPosition).getChickenCode();
        mTvBatch.setText(mBatchCode);
        // The standards and the four curves are cached by separate answers, so the cache is used
        // only when all of them came; a batch left or failed before its curves is fetched again.
        if (mBatchBeans.get(mBatchPosition).getStandardEggData() != null
                && mBatchBeans.get(mBatchPosition).getEggData() != null
                && mBatchBeans.get(mBatchPosition).getEliminateData() != null
                && mBatchBeans.get(mBatchPosition).getEliminateEggData() != null
                && mBatchBeans.get(mBatchPosition).getConsumeData() != null) {
            mStandardEgg = mBatchBeans.get(mBatchPosition).getStandardEggData();
            mStandardConsume = mBatchBeans.get(mBatchPosition).getStandardConsumeData();
            mStandardEliminate = mBatchBeans.get(mBatchPosition).getStandardEliminateData();
            // The consume-egg standard is read from getStandardEliminateEggData, the getter paired
            // with setStandardEliminateEggData in getStandard.
            mStandardConsumeEgg = mBatchBeans.get(mBatchPosition).getStandardEliminateEggData();
            // At age 133 or below, setChartData does not draw these three curves, so they are not
            // loaded from the cache either.
            if (133 < age) {
                eggEntry = mBatchBeans.get(mBatchPosition).getEggData();
                eliminateEntry = mBatchBeans.get(mBatchPosition).getEliminateData();
                consumeEggEntry = mBatchBeans.get(mBatchPosition).getEliminateEggData();
            }
            // Consume is loaded for every age, because its chart is drawn regardless of age.
            consumeEntry = mBatchBeans.get(mBatchPosition).getConsumeData();
            // Called directly, without the handler count, since no requests are pending for a
            // cached batch.
            setChartData();
        } else {
            getStandard(mChickenCode);
        }
    }

    /**
     * Runs the request on an io thread and delivers the answer on the main thread. The
     * subscription is added to mChartSubscriptions so a picker change cancels it. The answer is
     * turned into four standard series that map index to value; for example, egg values [90.5,
     * 91.0] become Entry(0, 90.5) and Entry(1, 91.0). These are cached on the batch bean, and then
     * the four curve requests start.
     */
    private void getStandard(String chikenCode) {
        mChartSubscriptions.add(HttpRequest.getZhdjApi().getStandardData(chikenCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without standards no curve is asked for, so the last batch's charts go
                        // and the loading overlay with them.
                        mLayoutEgg.setVisibility(View.GONE);
                        mLayoutConsume.setVisibility(View.GONE);
                        mLayoutEliminate.setVisibility(View.GONE);
                        mLayoutConsumeEgg.setVisibility(View.GONE);
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // New lists are filled rather than the old ones cleared: after a batch is
                        // shown from its cache, the old ones are that batch's cached standards.
                        mStandardEgg = new ArrayList<>();
                        Data data = zhdjObjectData.getData();
                        float y;
                        for (int i = 0; i < data.getEgg().size(); i++) {
                            y = data.getEgg().get(i);
                            Entry entry = new Entry(i, y);
                            mStandardEgg.add(entry);
                        }

                        mStandardConsume = new ArrayList<>();
                        for (int i = 0; i < data.getConsume().size(); i++) {
                            y = data.getConsume().get(i);
                            Entry entry = new Entry(i, y);
                            mStandardConsume.add(entry);
                        }

                        mStandardEliminate = new ArrayList<>();
                        for (int i = 0; i < data.getEliminate().size(); i++) {
                            y = data.getEliminate().get(i);
                            Entry entry = new Entry(i, y);
                            mStandardEliminate.add(entry);
                        }

                        mStandardConsumeEgg = new ArrayList<>();
                        for (int i = 0; i < data.getConsumeEgg().size(); i++) {
                            y = data.getConsumeEgg().get(i);
                            Entry entry = new Entry(i, y);
                            mStandardConsumeEgg.add(entry);
                        }

                        // Writing to the bean at mBatchPosition is correct because every listener
                        // cancels this subscription before it changes mBatchPosition.
                        mBatchBeans.get(mBatchPosition).setStandardEggData(mStandardEgg);
                        mBatchBeans.get(mBatchPosition).setStandardConsumeData(mStandardConsume);
                        mBatchBeans.get(mBatchPosition).setStandardEliminateData(mStandardEliminate);
                        mBatchBeans.get(mBatchPosition).setStandardEliminateEggData(mStandardConsumeEgg);
                        // The four requests run at the same time. The order of their answers does
                        // not matter, because each one only adds to the count.
                        getEggData();//获取蛋数据
                        getEliminateData();//获取淘汰数据
                        getEliminateEggData();//获取淘汰蛋数据
                        getConsumeData();//获取耗料数据
                    }
                }));
    }

    /**
     * Sends the request through NetUtils and handles only onSuccess here. It parses the data into
     * farm beans. If there are farms, it selects the one at mFarmPosition, which is 0 at start,
     * and continues to getBuild; if there are none, it shows "暂无" and hides the charts.
     */
    private void getFarm() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mFarmBeans = JSONArray.parseArray(baseBean.getData(), FarmBean.class);
                if (mFarmBeans.size() != 0) {
                    mFarmCode = mFarmBeans.get(mFarmPosition).getCode();
                    mFarmPickerView.setPicker((ArrayList<FarmBean>) mFarmBeans);
                    mFarmPickerView.setCyclic(false);
                    mTvFarm.setText(mFarmBeans.get(mFarmPosition).getName());
                    getBuild();
                } else {
                    mTvFarm.setText("暂无");
                    mLayoutEgg.setVisibility(View.GONE);
                    mLayoutConsume.setVisibility(View.GONE);
                    mLayoutEliminate.setVisibility(View.GONE);
                    mLayoutConsumeEgg.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Requests the buildings of mFarmCode and caches them on the farm bean, so the farm listener
     * can reuse them later. It then selects the building at mBuildPosition and continues to
     * getBatch.
     */
    private void getBuild() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", mFarmCode);
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mBuildBeans = JSONArray.parseArray(baseBean.getData(), BuildBean.class);
                // This cache write is what the farm listener reads back through getBuildings().
                mFarmBeans.get(mFarmPosition).setBuildings(mBuildBeans);
                if (mBuildBeans.size() != 0) {
                    mBuildCode = mBuildBeans.get(mBuildPosition).getCode();
                    mBuidPickerView.setPicker((ArrayList<BuildBean>) mBuildBeans);
                    mBuidPickerView.setCyclic(false);
                    mTvRight.setText(mBuildBeans.get(mBuildPosition).getName());
                    getBatch();
                } else {
                    // With no building selected, the code is reset to empty and the batch selector
                    // is disabled.
                    mBuildCode = "";
                    mTvRight.setText("无栋");
                    mTvBatch.setText("暂无单号");
                    mLayoutEgg.setVisibility(View.GONE);
                    mLayoutConsume.setVisibility(View.GONE);
                    mLayoutEliminate.setVisibility(View.GONE);
                    mLayoutConsumeEgg.setVisibility(View.GONE);
                    mTvBatch.setEnabled(false);
                }

            }
        });
    }

    /**
     * Requests the batches of mBuildCode, sent under the key "builddingCode", and caches them on
     * the building bean. If there are batches, it selects the one at mBatchPosition and starts
     * getStandard.
     */
    private void getBatch() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", mBuildCode);
        param.addParam("c", application.getC());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mBatchBeans = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                mBuildBeans.get(mBuildPosition).setBatches(mBatchBeans);
                if (mBatchBeans.size() != 0) {
                    mBatchCode = mBatchBeans.get(mBatchPosition).getBatch();
                    mBatchPickerView.setPicker((ArrayList<BatchBean>) mBatchBeans);
                    mBatchPickerView.setCyclic(false);
                    mTvBatch.setText(mBatchBeans.get(mBatchPosition).getBatch());
                    //获取数据
                    getStandard(mBatchBeans.get(mBatchPosition).getChickenCode());
                    mTvBatch.setEnabled(true);
                    age = Integer.parseInt(mBatchBeans.get(mBatchPosition).getAge());
                } else {
                    mBatchCode = "";
                    mTvBatch.setText("暂无单号");
                    mLayoutEgg.setVisibility(View.GONE);
                    mLayoutConsume.setVisibility(View.GONE);
                    mLayoutEliminate.setVisibility(View.GONE);
                    mLayoutConsumeEgg.setVisibility(View.GONE);
                    mSimpleLoadingLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Draws from the fields as they stand. For age above 133, the egg, eliminate and eliminate-egg
     * charts use x.subList(18, 79), which is "19周龄" to "79周龄", 61 labels; the consume chart uses
     * all 80 labels. A chart is hidden only when both its actual and standard series are empty.
     * moveViewToX(size - 5) scrolls toward the latest points: 30 egg points scroll to x = 25, and
     * fewer than 5 points give a negative x.
     */
    private void setChartData() {
        // Any age of 133 or below, including the initial -1, hides the three charts inside this
        // branch.
        if (age > 133) {
            if (!(eggEntry.size() <= 0 && mStandardEgg.size() <= 0)) {
                mChartEgg.setMyData(eggEntry, mStandardEgg, x.subList(18, x.size() - 1), false, "实际", "标准");
                mLayoutEgg.setVisibility(View.VISIBLE);
                mChartEgg.getLegend().setEnabled(true);
                mChartEgg.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 设置显示类型
                mChartEgg.moveViewToX(eggEntry.size() - 5);
            } else {
                mLayoutEgg.setVisibility(View.GONE);
            }

            if (!(eliminateEntry.size() <= 0 && mStandardEliminate.size() <= 0)) {
                mLayoutEliminate.setVisibility(View.VISIBLE);
                mChartEliminate.setMyData(eliminateEntry, mStandardEliminate, x.subList(18, x.size() - 1), false, "实际", "标准");
                mChartEliminate.getLegend().setEnabled(true);
                mChartEliminate.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 设置显示类型
                mChartEliminate.moveViewToX(eliminateEntry.size() - 5);
            } else {
                mLayoutEliminate.setVisibility(View.GONE);
            }

            if (!(consumeEggEntry.size() <= 0 && mStandardConsumeEgg.size() <= 0)) {
                mLayoutConsumeEgg.setVisibility(View.VISIBLE);
                mChartConsumeEgg.setMyData(consumeEggEntry, mStandardConsumeEgg, x.subList(18, x.size() - 1), false, "实际", "标准");
                mChartConsumeEgg.getLegend().setEnabled(true);
                mChartConsumeEgg.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 设置显示类型
                mChartConsumeEgg.moveViewToX(consumeEggEntry.size() - 5);
            } else {
                mLayoutConsumeEgg.setVisibility(View.GONE);
            }
        } else {
            mLayoutEgg.setVisibility(View.GONE);
            mLayoutEliminate.setVisibility(View.GONE);
            mLayoutConsumeEgg.setVisibility(View.GONE);
        }
        // Checked for every age, so a young batch still shows its consume chart.
        if (!(consumeEntry.size() <= 0 && mStandardConsume.size() <= 0)) {
            mChartConsume.setMyData(consumeEntry, mStandardConsume, x, false, "实际", "标准");
            mLayoutConsume.setVisibility(View.VISIBLE);
            mChartConsume.getLegend().setEnabled(true);
            mChartConsume.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 设置显示类型
            mChartConsume.moveViewToX(consumeEntry.size() - 5);
        } else {
            mLayoutConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches actual egg values for mBuildCode and mBatchCode, maps each index to an Entry, caches
     * the result on the current batch bean, and posts one message to the counting handler. onError
     * does nothing, so a failure adds no count.
     */
    private void getEggData() {
        mChartSubscriptions.add(HttpRequest.getZhdjApi().getEggData(mBuildCode, mBatchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Float>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<Float> floats) {
                        // A new list even when the response is empty, so an empty result replaces
                        // the earlier batch's points, and the old list, which may be a batch's cached
                        // points, is left as it is.
                        eggEntry = new ArrayList<>();
                        if (floats.size() > 0) {
                            for (int j = 0; j < floats.size(); j++) {
                                Entry entry = new Entry(j, floats.get(j));
                                eggEntry.add(entry);
                            }
                        }
                        mBatchBeans.get(mBatchPosition).setEggData(eggEntry);
                        mHandler.sendEmptyMessage(1);
                    }
                }));
    }

    /**
     * The same shape as the egg request. It is the only curve request that hides the loading
     * overlay, and it does so whether it completes or fails.
     */
    private void getConsumeData() {
        mChartSubscriptions.add(HttpRequest.getZhdjApi().getConsumeData(mBuildCode, mBatchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Float>>() {
                    @Override
                    public void onCompleted() {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<Float> floats) {
                        consumeEntry = new ArrayList<>();
                        if (floats.size() > 0) {
                            for (int j = 0; j < floats.size(); j++) {
                                Entry entry = new Entry(j, floats.get(j));
                                consumeEntry.add(entry);
                            }
                        }
                        mBatchBeans.get(mBatchPosition).setConsumeData(consumeEntry);
                        mHandler.sendEmptyMessage(1);
                    }
                }));
    }

    /**
     * The same shape as the egg request. Its result feeds the eliminate chart and is cached
     * through setEliminateData.
     */
    private void getEliminateData() {
        mChartSubscriptions.add(HttpRequest.getZhdjApi().getEliminateData(mBuildCode, mBatchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Float>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<Float> floats) {
                        eliminateEntry = new ArrayList<>();
                        if (floats.size() > 0) {
                            for (int k = 0; k < floats.size(); k++) {
                                Entry entry = new Entry(k, floats.get(k));
                                eliminateEntry.add(entry);
                            }
                        }
                        mBatchBeans.get(mBatchPosition).setEliminateData(eliminateEntry);
                        mHandler.sendEmptyMessage(1);
                    }
                }));
    }

    //淘汰蛋
    private void getEliminateEggData() {
        // The same shape as the egg request. Its result goes into consumeEggEntry, is cached
        // through setEliminateEggData, and is read back by setChart through getEliminateEggData.
        mChartSubscriptions.add(HttpRequest.getZhdjApi().getEliminateEggData(mBuildCode, mBatchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Float>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<Float> floats) {
                        consumeEggEntry = new ArrayList<>();
                        if (floats.size() > 0) {
                            for (int l = 0; l < floats.size(); l++) {
                                Entry entry = new Entry(l, floats.get(l));
                                consumeEggEntry.add(entry);
                            }
                        }
                        mBatchBeans.get(mBatchPosition).setEliminateEggData(consumeEggEntry);
                        mHandler.sendEmptyMessage(1);
                    }
                }));
    }

    /**
     * The farm picker always opens. The building and batch pickers open only when their lists have
     * entries; otherwise a toast asks the user to choose the level above first.
     */
    @OnClick({R.id.back, R.id.ll_chang, R.id.ll_dong, R.id.tv_batch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_chang:
                mFarmPickerView.show();
                break;
            case R.id.ll_dong:
                if (mBuildBeans != null && mBuildBeans.size() != 0) {
                    mBuidPickerView.show();
                } else {
                    Toast.makeText(this, "请先选择场或当前场下没有栋", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_batch:
                if (mBatchBeans != null && mBatchBeans.size() != 0) {
                    mBatchPickerView.show();
                } else {
                    Toast.makeText(this, "请先选择栋或当前栋下没有批次", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
