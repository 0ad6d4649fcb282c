/*
 * Builds a topic search screen: a keyword box, a row of hot search terms, a row of topic
 * categories, a local search history, and a result list that replaces those panels once a search
 * returns matches. The history is a list of strings stored through Hawk under the key in dataName.
 * It is newest first and capped at historyMaxNumber; gethistory updates it and initHistoryData
 * redraws it. Keyword searches come from the search button, a hot term or a history entry, and
 * each records the term before calling Getsearch. Category searches clear the keyword and pass the
 * category id instead. The searchRwsult flag tells the back key whether to return to the panels or
 * close the screen.
 */
package com.galladex.news.topicmodule.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.mutils.views.MyListView;
import com.orhanobut.hawk.Hawk;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.TopicAdapter;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.beans.Data;
import com.galladex.news.topicmodule.beans.Result;
import com.galladex.news.topicmodule.beans.SearchBean;
import com.galladex.news.topicmodule.beans.ZhdjArrayData;
import com.galladex.news.topicmodule.beans.ZhdjObjectData;
import com.galladex.news.topicmodule.dialog.OnLeftClickListener;
import com.galladex.news.topicmodule.dialog.OnRightClickListener;
import com.galladex.news.topicmodule.dialog.RemindDialog;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.util.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen that owns every search widget and the lists behind them; all network callbacks are
 * observed on the main thread, so these fields are only touched from the UI thread.
 */
public class SearchTopicActivity extends BaseActivity implements View.OnClickListener {
    private MyListView mlv_search;
    private TextView tv_search;
    private EditText et_search_title;
    private FrameLayout simpleLoadingLayout;
    private ImageView back;
    private LinearLayout mLayoutHotSearch;
    private LinearLayout mLayoutHistory;
    private TextView deleteHistory;
    private LinearLayout mLayoutTypeSearch;
    private MultipleTextViewGroup mTvHistory;
    private MultipleTextViewGroup mTvHot;
    private MultipleTextViewGroup mTvType;
    /**
     * Display texts for the hot-term row, built from each label's content in mInformationData1
     * order.
     */
    private List<String> dataSearchHotList = new ArrayList<String>();
    /**
     * Display texts for the category row, built in the same order as mInformationData2, so a click
     * position in mTvType indexes straight into mInformationData2.
     */
    private List<String> dataSearchHotList2 = new ArrayList<String>();
    /**
     * True while the result list is showing; onKeyDown reads it to decide between going back to
     * the panels and finishing.
     */
    private boolean searchRwsult = false;
    private int historyMaxNumber = 5;//定义历史记录最大条目
    private View mLvLoadFootView;                       //脚布局
    private TextView mTvFoot;                           //加载说明
    /**
     * True while history delete mode is on; a history tag click then removes that entry instead of
     * searching.
     */
    private boolean isDelateing = false;
    private List<Data> mInformationData1 = new ArrayList<Data>();
    private List<Data> mInformationData2 = new ArrayList<Data>();
    private List<SearchBean> mSearchData = new ArrayList<SearchBean>();
    private TopicAdapter adapter;
    private RemindDialog mRemindDialog1;
    private RemindDialog mRemindDialog;
    private TextView alldelate;
    /**
     * Hawk key under which the search history list is persisted.
     */
    private String dataName="TopicHistory";
    private String searchTitle=null;
    /**
     * Rows currently shown in the result list; the item click listener indexes this list by
     * position.
     */
    private ArrayList<Result> topicData = new ArrayList<Result>();
    /**
     * Holds only the most recent search request, since every Getsearch call overwrites it;
     * onDestroy unsubscribes it.
     */
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_topic);
        // initView must run first because setControlBasis and initContent use mLayoutHistory,
        // deleteHistory and the other views found there; prepareData then creates the adapter used
        // by Getsearch.
        initView();
        setControlBasis();
        prepareData();
    }

    private void initView() {
        mlv_search = (MyListView) findViewById(R.id.mlv_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search_title = (EditText) findViewById(R.id.et_search_title);
        simpleLoadingLayout = (FrameLayout) findViewById(R.id.ic_loading_layout);
        back = (ImageView) findViewById(R.id.back);
        mLayoutHotSearch = (LinearLayout) findViewById(R.id.ll_search_hot);
        mLayoutHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        deleteHistory = (TextView) findViewById(R.id.tv_delete_history);
        mLayoutTypeSearch = (LinearLayout) findViewById(R.id.ll_search_type);
        tv_search.setOnClickListener(this);
        back.setOnClickListener(this);
    }
    /**
     * Shows the history panel only when a stored list exists and is non-empty. If the key is
     * absent, the layout's own visibility is kept. It then wires and fills the rest of the panels
     * through initContent.
     */
    protected void setControlBasis() {
        if (Hawk.contains(dataName)) {
            List<String> strings = new ArrayList<String>();
            strings = Hawk.get(dataName);
            if (strings.size() != 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
            } else {
                mLayoutHistory.setVisibility(View.GONE);
            }
        }
        initContent();
    }
    /**
     * Same visibility check as setControlBasis without rebuilding content; used when the panels
     * come back after a search.
     */
    private void isVisibleHistory(){
        if (Hawk.contains(dataName)) {
            List<String> strings = new ArrayList<String>();
            strings = Hawk.get(dataName);
            if (strings.size() != 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
            } else {
                mLayoutHistory.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of a pending search result to this finished screen.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }
    /**
     * 初始化历史记录
     */
    private void initHistoryData() {
        // Redraws the history tags from storage in one of three cases: stored and non-empty shows
        // the tags, stored but empty hides the panel, and no key hides the panel too.
        List<String> strings = new ArrayList<String>();
        if (Hawk.contains(dataName)) {
            strings = Hawk.get(dataName);
            int number = strings.size();
            if (number > 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
                // Clears the old tags first so a redraw replaces the row instead of appending to
                // it.
                mTvHistory.removeAllViews();
                mTvHistory.setTextViews(strings);
            } else {
                mTvHistory.removeAllViews();
                mLayoutHistory.setVisibility(View.GONE);
            }
        } else {
            mTvHistory.removeAllViews();
            mLayoutHistory.setVisibility(View.GONE);
        }
    }
    private void initContent() {
        // The history, hot and category views are looked up here before initHistoryData and the
        // listeners need them.
        alldelate=(TextView)findViewById(R.id.bt_alldelate);
        mTvHistory = (MultipleTextViewGroup) findViewById(R.id.mtv_history);
        mTvHot = (MultipleTextViewGroup) findViewById(R.id.mtv_hot);
        mTvType = (MultipleTextViewGroup) findViewById(R.id.mtv_type);
        //展示历史记录
        initHistoryData();
        //搜索热词请求
        requestSearchHotData();
        //搜索热词分类
        requestAllPlate();
        //清除所有历史记录
        alldelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Asks for confirmation before wiping all history; the left button only closes
                 // the dialog.
                 mRemindDialog = new RemindDialog(SearchTopicActivity.this)
                         .setContent("\n确定要清除全部历史搜索吗？\n").setLeftText("取消").setRightText("确定")
                        .setLeftClickListener(new OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                mRemindDialog.dismiss();

                            }
                        }).setRightClickListener(new OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                // Confirming removes the whole stored list and leaves delete mode:
                                // the toggle text, the tag mode, the clear-all button and
                                // isDelateing are all reset.
                                Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                initHistoryData();
                                isDelateing=false;
                            }
                        });
                mRemindDialog.show();
            }
        });
        //历史记录删除事件监听
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle enters delete mode: it shows the clear-all button and switches the
                // tags via setDelate. Tapping again leaves delete mode and resets each of these.
                if (!isDelateing) {
                    deleteHistory.setText("完成");
                    isDelateing=true;
                    alldelate.setVisibility(View.VISIBLE);
                    mTvHistory.setDelate(true);
                    initHistoryData();
                } else {
                    deleteHistory.setText("");
                    mTvHistory.setDelate(false);
                    alldelate.setVisibility(View.GONE);
                    initHistoryData();
                    isDelateing=false;
                    // After leaving delete mode, the panel is hidden if every entry was removed
                    // one by one.
                    List<String> strings = new ArrayList<String>();
                    strings = Hawk.get(dataName);
                    if (strings.size() == 0) {
                        mLayoutHistory.setVisibility(View.GONE);
                    }
                }
            }
        });
        //事件监听
        mTvHot.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View v, int position) {
                // A hot term is copied into the search box so gethistory records it and Getsearch
                // queries it as the keyword.
                TextView mtv = (TextView) v;
                et_search_title.setText(mtv.getText().toString());
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                gethistory();
                Getsearch(1,null);
            }
        });
        mTvType.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View v, int position) {
                TextView mtv = (TextView) v;
                et_search_title.setText("");
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                // Category search: the keyword box is cleared first, so Getsearch sends an empty
                // keyword plus this category id. Nothing is added to history.
                String id = mInformationData2.get(position).getId();
                Getsearch(1, mInformationData2.get(position).getId());
            }
        });
        mTvHistory.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            // 点击历史记录事件
            @Override
            public void onMultipleTVItemClick(View v, int position) {
                // In delete mode, the clicked tag's position is used as an index into the stored
                // list. This works because the tags were drawn from that same list in the same
                // order.
                if (isDelateing) {
                    List<String> strings = new ArrayList<String>();
                    if (Hawk.contains(dataName)) {
                        strings = Hawk.get(dataName);
                        if (strings.size() > 0) {
                            strings.remove(position);
                            if (strings.size() > 0) {
                                // The shortened list is saved back. Once the last entry is gone,
                                // the key is deleted and delete mode ends, as with clear-all.
                                Hawk.put(dataName, strings);
                            } else {
                                Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                isDelateing=false;
                            }
                        } else {
                            Hawk.delete(dataName);
                            deleteHistory.setText("");
                            mTvHistory.setDelate(false);
                            alldelate.setVisibility(View.GONE);
                            isDelateing=false;
                        }
                        // Redraws the tags so the removed entry disappears, or the panel hides
                        // when nothing is left.
                        initHistoryData();
                    }
                } else {
                    // Outside delete mode, a history tag reruns that term as a keyword search,
                    // which also moves it to the front of the history.
                    TextView mtv = (TextView) v;
                    et_search_title.setText(mtv.getText().toString());
                    simpleLoadingLayout.setVisibility(View.VISIBLE);
                    gethistory();
                    Getsearch(1,null);
                }
            }
        });
        // Both lists are still empty here, because the request callbacks run later on the main
        // thread; those callbacks call setTextViews again with the fetched texts.
        mTvHot.setTextViews(dataSearchHotList);
        mTvType.setTextViews(dataSearchHotList2);
    }
    protected void prepareData() {
        // The adapter starts without data; Getsearch supplies rows through setData.
        adapter = new TopicAdapter(this, -1);
        mlv_search.setAdapter(adapter);
        mLvLoadFootView = View.inflate(this, R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        // The footer is added as not selectable, so item clicks only come from result rows and
        // positions line up with topicData.
        mlv_search.addFooterView(mLvLoadFootView, null, false);//添加脚布局，不可选中
        mlv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen through ARouter, passing the clicked topic's id.
                ARouter.getInstance().build("/smarterlayer/activity/TopicDetailsActivityApp")
                        .withInt("id", topicData.get(position).getId())
                        .navigation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            // An empty keyword only shows a prompt; no request is sent and history is left
            // unchanged.
            if (TextUtils.isEmpty(et_search_title.getText().toString())) {
                Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_LONG).show();
            } else {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so it does not cover the results.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                //loading
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                // The term is recorded before the request, so it reaches history even when the
                // search fails or finds nothing.
                gethistory();
                Getsearch(1,null);
            }
        } else if (id == R.id.back) {
            finish();
        }
    }
    /**
     * Puts the current keyword at the front of the stored history without duplicates. If no list
     * is stored yet, an empty one is saved first. A list already longer than historyMaxNumber
     * matches neither branch and is not changed.
     */
    private void gethistory() {
        List<String> strings = new ArrayList<String>();
        if (Hawk.contains(dataName)) {
            strings = Hawk.get(dataName);
        } else {
            Hawk.put(dataName,strings);
        }
        // Below the cap, any equal entry is removed before the term is inserted at index 0.
        // Example: ["a","b","c"] with "b" becomes ["b","a","c"].
        if (strings.size() < historyMaxNumber) {
            String s = et_search_title.getText().toString();
            for (int i = 0; i <= strings.size() - 1; i++) {
                if (strings.get(i).equals(s)) {
                    strings.remove(i);
                }
            }
            strings.add(0, s);
            Hawk.put(dataName, strings);
        } else if (strings.size() == historyMaxNumber) {
            // At the cap, a new term evicts the oldest entry to keep five. Example:
            // ["a","b","c","d","e"] with "f" becomes ["f","a","b","c","d"]. A repeated term is
            // moved to the front instead: "b" gives ["b","a","c","d","e"].
            String s = et_search_title.getText().toString();
            boolean ismatcher = false;
            for (int i = 0; i < strings.size() - 1; i++) {
                if (strings.get(i).equals(s)) {
                    strings.remove(i);
                    ismatcher = true;
                }

            }
            if (!ismatcher) {
                strings.remove(strings.size() - 1);
            }
            strings.add(0, s);
            Hawk.put(dataName, strings);
        }
        // Redraws the tags so the new order is visible straight away.
        initHistoryData();
    }

    /**
     * Sends the keyword currently in the box, the optional category id, the given page and a page
     * size of 100. The request runs on the io scheduler and the result comes back on the main
     * thread.
     */
    private void Getsearch(int page, final String typeId) {

        searchSubscription = HttpRequest.getZhdjApi().getHotTopicList(et_search_title.getText().toString(), typeId, page, 100)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading overlay is hidden and a network message is shown;
                        // the panels stay as they were.
                        simpleLoadingLayout.setVisibility(View.GONE);
                        Toast.makeText(SearchTopicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        // A non-empty result hides all three panels, shows the list and sets
                        // searchRwsult so the back key returns to the panels.
                        List<Result> data = zhdjObjectData.getData().getResults();
                        if (data != null && data.size() != 0) {
                            mTvFoot.setText("已显示所有搜索结果");
                            searchRwsult = true;
                            mLayoutHotSearch.setVisibility(View.GONE);
                            mLayoutHistory.setVisibility(View.GONE);
                            mLayoutTypeSearch.setVisibility(View.GONE);
                            mlv_search.setVisibility(View.VISIBLE);
                            Log.e("查看取数据的时候","1231231");
                            Log.e("查看取数据的时候1","1231231");
                            // The previous results are cleared first, so each search replaces the
                            // rows instead of adding to them.
                            topicData.clear();
                            topicData.addAll(data);
                            adapter.setData(topicData);
                            adapter.notifyDataSetChanged();
                        } else {
                            // No matches: the panels are restored, with history shown only if
                            // entries exist, and a single-button dialog reports the empty result.
                            mLayoutHotSearch.setVisibility(View.VISIBLE);
                            isVisibleHistory();
                            mLayoutTypeSearch.setVisibility(View.VISIBLE);
                            mlv_search.setVisibility(View.GONE);
                            mRemindDialog1 = new RemindDialog(SearchTopicActivity.this)
                                    .setContent("\n未查询到相关信息\n").singleBtn().setRightText("确定")
                                    .setRightClickListener(new OnRightClickListener() {
                                        @Override
                                        public void onRightClick() {
                                            // searchRwsult is cleared here, so back after this
                                            // dialog closes the screen.
                                            searchRwsult = false;
                                            mRemindDialog1.dismiss();
                                        }
                                    });
                            mRemindDialog1.show();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听搜索结果后返回键返回上层历史记录刷新
        if (keyCode == KeyEvent.KEYCODE_BACK && searchRwsult) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            mLayoutTypeSearch.setVisibility(View.VISIBLE);
            isVisibleHistory();
            mlv_search.setVisibility(View.GONE);
            searchRwsult = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any other back press finishes the screen; the event is still passed on to the
            // superclass afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取软件的版本号
     */
    public int getVersion() {
        int versionCode;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the package info gives a version code of 1.
            versionCode = 1;
        }
        return versionCode;
    }

    /**
     * Fetches hot search labels with the fixed arguments shown and turns each label's content into
     * a tag in the hot row.
     */
    private void requestSearchHotData() {
        HttpRequest.getZhdjApi().getLabelList(23, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // The loading overlay is hidden when this request completes normally.
                        simpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SearchTopicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjObjectData) {
                        List<Data> data = zhdjObjectData.getData();
                        if (data != null && data.size() != 0) {
                            // Labels are appended to mInformationData1, then the loop copies every
                            // label's content into dataSearchHotList, which is built only here.
                            mInformationData1.addAll(data);
                            for (int i = 0; i < mInformationData1.size(); i++) {
                                Data Informationbean1 = mInformationData1.get(i);
                                String id = Informationbean1.getContent();
                                dataSearchHotList.add(id);
                            }
                            mTvHot.setTextViews(dataSearchHotList);
                        }
                    }
                });
    }

    /**
     * Fetches the topic categories and shows each one's name as a tag in the category row.
     */
    private void requestAllPlate() {
        HttpRequest.getZhdjApi().getTopicAllPlate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SearchTopicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjObjectData) {
                        List<Data> data = zhdjObjectData.getData();
                        if (data != null && data.size() != 0) {
                            // mInformationData2 and dataSearchHotList2 are filled in the same
                            // order, which keeps positions in the category row matched to category
                            // ids.
                            mInformationData2.addAll(data);
                            for (int i = 0; i < mInformationData2.size(); i++) {
                                Data Informationbean2 = mInformationData2.get(i);
                                String id = Informationbean2.getName();
                                dataSearchHotList2.add(id);
                            }
                            mTvType.setTextViews(dataSearchHotList2);
                        }
                    }
                });
    }
}
