/*
 * Drives a video search screen that has three home sections (saved search history, hot keyword
 * tags and a hot-video list) and a results list that replaces them after a search. History is a
 * list of strings kept in Hawk under dataName, newest first, with at most historyMaxNumber
 * entries; gethistory writes it and initHistoryData redraws the history tags from it. Submitting
 * typed text, tapping a hot tag or tapping a history tag all call gethistory and then Getsearch,
 * which fetches matching videos and swaps the home sections for the results. Pressing back swaps
 * the home sections in again before it closes the screen. Hot tags and hot videos are requested
 * when the content is set up, and an EventBus subscriber, registered in setControlBasis and
 * removed in onDestroy, bumps like and comment counts on the cached hot videos.
 */
package com.galladex.smarterlayer.ui.produce.video;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.MyNewslistViewAdapter;
import com.galladex.smarterlayer.adapter.OnLineVideoAdapter;
import com.galladex.smarterlayer.adapter.SearchAdapter;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.SearchBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.dialog.OnLeftClickListener;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.MultipleTextViewGroup;
import com.galladex.smarterlayer.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//视频 搜索界面
@ContentView(R.layout.search_video)
public class SearchVideoUI extends BaseUI {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.iv_moresearch)//查看更多搜索 图片
    private ImageView moreSearchImage;
    @ViewInject(R.id.tv_moresearch)//查看更多搜索
    private TextView moreSearch;
    @ViewInject(R.id.rl_moresearch)
    private RelativeLayout rlMoresearch;
    private MultipleTextViewGroup mTvHistory;//本地历史
    @ViewInject(R.id.tv_delete_history)
    private TextView deleteHistory;//历史删除
    private TextView alldelate;//全部删除
    @ViewInject(R.id.ll_search_hot)
    private LinearLayout mLayoutHotSearch;//热词
    private MultipleTextViewGroup mTvHot;
    @ViewInject(R.id.ll_video_hot)
    private LinearLayout mLayoutVideos;//视频
    private ZhdjArrayData zhdjArrayData;//热门视频接口数据
    private ZhdjArrayData zhdjArrayData1;//热词接口数据
    private OnLineVideoAdapter mVideoAdapter;//搜索数据
    @ViewInject(R.id.mlv_search)
    private com.lidroid.mutils.views.MyListView mlv_search;
    @ViewInject(R.id.ll_search_history)
    private LinearLayout mLayoutHistory;//历史布局
    @ViewInject(R.id.lv_search_hostory)
    private MyListView mVideoListView;//热门视频

    /**
     * Titles currently shown in the hot-video list, which is the list mAdapter renders: the first
     * four of mVideoHotData when collapsed, all of them when expanded.
     */
    private List<String> mVideoHotDataList = new ArrayList<>();
    /**
     * Every hot-video title, in the same order as mVideoData, so an index into either list refers
     * to the same video.
     */
    private List<String> mVideoHotData = new ArrayList<>();
    private List<String> dataSearchHotList = new ArrayList<>();//热词数据

    private MyNewslistViewAdapter mAdapter;
    /**
     * True while the hot-video list is expanded past its first four entries, which also sets the
     * label and icon of the "more" row.
     */
    private boolean moreVideoIsSpread = false;

    private boolean searchRwsult = false;//判断当前页面是否在搜索结果页面
    private int historyMaxNumber = 5;//历史搜索最大数量
    /**
     * True while the history tags are in delete mode, where tapping a tag removes it instead of
     * searching with it.
     */
    private boolean isDelateing = false;
    /**
     * Full hot-video records whose titles fill mVideoHotData; the list click handler and the
     * count-update event both read from it by position or id.
     */
    private List<Data> mVideoData = new ArrayList<>();
    private List<Data> mVideoData1 = new ArrayList<>();
    private RemindDialog mRemindDialog;
    private RemindDialog mRemindDialog1;
    private List<SearchBean> mSearchData = new ArrayList<>();
    private MsgPopUtils msgPopUtils;
    private String dataName = "videoHistory";//哈希表存储的字段
    /**
     * Keyword used by the last search; it changes only when the input box is non-empty, so an
     * empty box repeats the previous keyword.
     */
    private String keyWord = null;
    @ViewInject(R.id.et_search_title)
    private EditText et_search_title;//搜索输入框
    private SearchAdapter<SearchBean> adapter;
    private View mLvLoadFootView;
    private TextView mTvFoot;
    // 数据加载动画
    @ViewInject(R.id.ic_loading_layout)
    private FrameLayout simpleLoadingLayout;
    MyApplication mApplication;
    @ViewInject(R.id.loading_view)
    private View mLoadingView;
    /**
     * Records of the current search results; the results list click handler looks up a video by
     * its row index here.
     */
    private List<Data> mVideoArrayData = new ArrayList<>();
    /**
     * Sets the history section's visibility from the stored list before initContent redraws it; if
     * the Hawk key is absent, the layout keeps its initial visibility until initHistoryData hides
     * it.
     */
    @Override
    protected void setControlBasis() {
        // 判断哈希表是否含有字段数值
        if (Hawk.contains(dataName)) {
            List<String> strings = new ArrayList<>();
            strings = Hawk.get(dataName);
            if (strings.size() != 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);    // 设为可见
            } else {
                mLayoutHistory.setVisibility(View.GONE);    // 设为不可见
            }
        }
        initContent();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared static VideoKeywordUI.backType is set to 4 in initContent and reset to 1 here
        // when the screen goes away.
        VideoKeywordUI.backType = 1;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the history tag group from the stored list and hides the whole history section when
     * the key is missing or the list is empty; removeAllViews runs first so tags are never
     * appended twice.
     */
    private void initHistoryData() {
        List<String> strings = new ArrayList<>();
        if (Hawk.contains(dataName)) {
            strings = Hawk.get(dataName);
            int number = strings.size();
            if (number > 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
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

    /**
     * Wires every home-section control; the two network requests only start here and fill their
     * lists later on the main thread, so the adapters are handed the same list objects that the
     * callbacks append to.
     */
    private void initContent() {
        VideoKeywordUI.backType = 4;
        alldelate = (TextView) findViewById(R.id.bt_alldelate);
        mTvHistory = (MultipleTextViewGroup) findViewById(R.id.mtv_history);
        mTvHot = (MultipleTextViewGroup) findViewById(R.id.mtv_hot);
        mApplication=new MyApplication();

        initHistoryData();
        requestSearchHotData();
        requestHotVideos();

        //全部删除逻辑

        alldelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A confirmation dialog guards clearing all history; the left button only
                // dismisses it.
                mRemindDialog = new RemindDialog(SearchVideoUI.this)
                        .setContent("\n确定要清除全部历史搜索吗？\n")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setLeftClickListener(new OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                mRemindDialog.dismiss();
                            }
                        })
                        .setRightClickListener(new OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                // Deleting the whole key, rather than storing an empty list, makes
                                // Hawk.contains false, so initHistoryData takes its branch that
                                // hides the section.
                                Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                initHistoryData();
                                isDelateing = false;
                            }
                        });
                mRemindDialog.show();

            }
        });


        initVideos();

        //本地视频历史搜索
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles delete mode: the first tap shows the "完成" label and the clear-all button
                // and lets the tag group draw its delete state, and a second tap restores the
                // normal state.
                if (!isDelateing) {
                    deleteHistory.setText("完成");
                    isDelateing = true;
                    alldelate.setVisibility(View.VISIBLE);
                    mTvHistory.setDelate(true);
                    initHistoryData();
                } else {
                    deleteHistory.setText("");
                    mTvHistory.setDelate(false);
                    alldelate.setVisibility(View.GONE);
                    initHistoryData();
                    isDelateing = false;


                    // 动态隐藏或显示热门搜索布局下历史搜索框
                    List<String> strings = new ArrayList<>();

                    // After delete mode ends, the section is hidden again if the stored list has
                    // been emptied.
                    strings = Hawk.get(dataName);
                    if (strings.size() == 0) {
                        {
                            mLayoutHistory.setVisibility(View.GONE);    // 设为不可见
                        }

                    }
                }
            }
        });

        // 点击进入
        mVideoListView.setOnItemClickListener((parent, view, position, id) -> {
            String content = parent.getItemAtPosition(position).toString();
            // The position indexes mVideoData directly; this works because mVideoHotDataList is
            // filled from index 0 of mVideoHotData, which follows mVideoData's order. The id
            // arrives as a string and is parsed to an int for the player.
            if (mVideoData != null && mVideoData.size() > 0) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("id", Integer.parseInt(mVideoData.get(position).getId()));
                intent.putExtra("share_imageurl", mVideoData.get(position).getVideoImg());
                startActivity(intent);
            }
        });

        rlMoresearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!moreVideoIsSpread) { // 展开
                    // Expanding appends the titles the list does not have yet, from its current
                    // size to the end; for example, with 15 titles and 4 shown, indices 4 to 14
                    // are added. Four or fewer titles means there is nothing to add, so only a
                    // toast appears.
                    if (mVideoHotData.size() <= 4) {
                        makeText("已经显示全部，没有更多了");
                    } else {
                        //默认只展示前4条，展开时把剩余的数据补充进来
                        for (int i = mVideoHotDataList.size();
                             i < mVideoHotData.size(); i++) {
                            mVideoHotDataList.add(mVideoHotData.get(i));
                        }

                        moreVideoIsSpread = true;
                        moreSearch.setText("收起");
                        moreSearchImage.setImageResource(R.drawable.close_history);
                        mAdapter.notifyDataSetChanged();
                    }
                } else { // 收缩
                    // Collapsing clears the shown list first because initVideos only appends;
                    // without the clear, the first four titles would appear twice.
                    mVideoHotDataList.clear();
                    moreSearch.setText("更多热点视频");
                    moreSearchImage.setImageResource(R.drawable.open_history);
                    initVideos();

                    moreVideoIsSpread = false;
                    mAdapter.notifyDataSetChanged();

                }

            }
        });

        // The adapter holds mVideoHotDataList itself, so later changes to that list become visible
        // through notifyDataSetChanged.
        mAdapter = new MyNewslistViewAdapter(this, mVideoHotDataList, 2);
        mVideoListView.setAdapter(mAdapter);

        //热词关键字搜索
        mTvHot.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // A hot tag's text is copied into the input box before gethistory and Getsearch
                // run, because both read the keyword from the box and not from the tag.
                TextView m = (TextView) view;
                et_search_title.setText("" + m.getText().toString());
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                gethistory();
                Getsearch(1);
            }
        });

        // 点击历史重新搜索
        mTvHistory.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // In delete mode the tag position indexes the stored list directly, which holds
                // because the tags are drawn from that same list in the same order.
                if (isDelateing) {
                    List<String> strings = new ArrayList<>();

                    if (Hawk.contains(dataName)) {
                        strings = Hawk.get(dataName);
                        if (strings.size() <= 0) {
                            Hawk.delete(dataName);
                            deleteHistory.setText("");
                            mTvHistory.setDelate(false);
                            alldelate.setVisibility(View.GONE);
                            isDelateing = false;
                        } else {
                            // If the removal empties the list, the key is deleted and delete mode
                            // ends; otherwise the shortened list is written back, and
                            // initHistoryData then redraws from storage.
                            strings.remove(position);
                            if (strings.size() <= 0) {
                                Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                isDelateing = false;
                            } else {
                                Hawk.put(dataName, strings);
                            }
                        }
                        initHistoryData();
                    }
                } else {
                    // Outside delete mode, a history tag runs a search in the same way as a hot
                    // tag, and that search moves the tag's text to the front of the history.
                    TextView m = (TextView) view;
                    et_search_title.setText("" + m.getText().toString());
                    simpleLoadingLayout.setVisibility(View.VISIBLE);
                    gethistory();
                    Getsearch(1);
                }
            }
        });
        // At this point dataSearchHotList is normally still empty; requestSearchHotData fills it
        // and sets the tags again when its response arrives.
        mTvHot.setTextViews(dataSearchHotList);


    }

    /**
     * Sets up the results list: a non-selectable footer whose text is set once results arrive, and
     * a row click that opens the player for the matching entry in mVideoArrayData.
     */
    protected void prepareData() {
        mVideoAdapter = new OnLineVideoAdapter();
        mlv_search.setAdapter(mVideoAdapter);
                mLvLoadFootView = View.inflate(this, R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        mlv_search.addFooterView(mLvLoadFootView, null, false);
        mlv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The row index maps straight to mVideoArrayData because the footer comes after
                // all data rows, and it cannot be clicked since it was added with isSelectable
                // false.
                intent.putExtra("id", Integer.parseInt(mVideoArrayData.get(i).getId()));
                intent.putExtra("share_imageurl", mVideoArrayData.get(i).getVideoImg());
                startActivity(intent);

            }
        });

    }

    @OnClick(R.id.tv_search)
    private void search(View view) {
        // Blank input only shows a prompt. Otherwise the keyboard is hidden through the decor
        // view's window token, the loading overlay is shown, and the keyword is saved to history
        // before the request is sent.
        if (TextUtils.isEmpty(et_search_title.getText().toString())) {
            makeText("请输入搜索关键字");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            simpleLoadingLayout.setVisibility(View.VISIBLE);
            gethistory();
            Getsearch(1);
        }

    }

    //存储历史搜索数据
    private void gethistory() {
        //判断历史中是否含有字段
        List<String> strings = new ArrayList<>();
        // If nothing has been stored yet, an empty list is saved first so the key exists; the code
        // below then fills that same list object.
        if (Hawk.contains(dataName)) {
            strings = Hawk.get(dataName);
        } else {//如果没有这个字段就新创建一个数组然后向哈希表内存一个数组
            Hawk.put(dataName, strings);
        }
        // With fewer than historyMaxNumber entries, any earlier copy of the keyword is dropped and
        // the keyword is put in front, so the list grows by at most one.
        if (strings.size() < historyMaxNumber) {
            //获取输入框的值
            String string2 = et_search_title.getText().toString();
            // 若已搜索，清除；若没有，加入；若有加入后多，移除；
            //判断历史是否已存在相同的值 如果存在 则删除相同的值
            //然后把输入框的内容加到集合最前面
            Log.e("查看搜索内容", "1235468");
            for (int i = 0; i <= strings.size() - 1; i++) {//如果存在搜索过的内容
                if (strings.get(i).equals(string2)) {
                    //判断是否存在搜索过字段
                    strings.remove(i);
                }
            }
            strings.add(0, string2);
            Hawk.put(dataName, strings);
        } else if (strings.size() == historyMaxNumber) {
            // With exactly historyMaxNumber entries, an existing copy is moved to the front;
            // otherwise the oldest (last) entry is dropped. For example, [a,b,c,d,e] with "c"
            // becomes [c,a,b,d,e] and with "z" becomes [z,a,b,c,d]. The loop does not check the
            // last slot, but a search for "e" still gives [e,a,b,c,d], because the oldest entry
            // removed is that same "e".
            String string2 = et_search_title.getText().toString();
            boolean isExist = false;
            for (int i = 0; i < strings.size() - 1; i++) {
                if (strings.get(i).equals(string2)) {
                    strings.remove(i);
                    isExist = true;
                }
            }
            if (!isExist) {
                strings.remove(strings.size() - 1);
            }
            strings.add(0, string2);
            Hawk.put(dataName, strings);
        }
        // A list that is already longer than historyMaxNumber matches neither branch and is left
        // unchanged; in every case the tags are redrawn afterwards.
        initHistoryData();
    }

    //视频搜索
    private void Getsearch(final int page) {
        // The page argument is only logged; the request always asks for page 1 with up to 100
        // results.
        if (!TextUtils.isEmpty(et_search_title.getText().toString())) {
            keyWord = et_search_title.getText().toString();
        }
        String strType = null;
        int pageSize = 100;
        int pIndex = 1;
        int dotType = 0;

        // Passing dotType 0 with the keyword marks this as a keyword search, while
        // requestHotVideos passes 1 with no keyword; the call runs on the IO scheduler and its
        // callbacks run on the main thread.
        HttpRequest.getZhdjApi().getVideolist(strType, keyWord, pIndex, pageSize, dotType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        makeText("网络可能出现了一些问题。。");
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        Log.e("查看第几页", "" + page);
                        simpleLoadingLayout.setVisibility(View.GONE);
                        final List<Data> data = zhdjArrayData.getData();
                        // An empty or missing result keeps the home sections visible, hides the
                        // results list, and shows a single-button notice; closing the notice
                        // clears searchRwsult.
                        if (data == null || data.size() == 0) {

                            mLayoutHotSearch.setVisibility(View.VISIBLE);
                            mLayoutHistory.setVisibility(View.VISIBLE);
                            mLayoutVideos.setVisibility(View.VISIBLE);
                            mlv_search.setVisibility(View.GONE);

                            mRemindDialog1 = new RemindDialog(SearchVideoUI.this)
                                    .setContent("\n未查询到相关信息\n")
                                    .singleBtn()
                                    .setRightText("确定")
                                    .setRightClickListener(new OnRightClickListener() {
                                        @Override
                                        public void onRightClick() {
                                            searchRwsult = false;
                                            mRemindDialog1.dismiss();
                                        }
                                    });
                            mRemindDialog1.show();
                        } else {
                            mTvFoot.setText("已显示所有搜索结果");
                            // Setting searchRwsult lets onKeyDown restore the home sections
                            // instead of closing the screen.
                            searchRwsult = true;
                            mLayoutHotSearch.setVisibility(View.GONE);
                            mLayoutHistory.setVisibility(View.GONE);
                            mLayoutVideos.setVisibility(View.GONE);
                            mlv_search.setVisibility(View.VISIBLE);

                            Log.e("查看取数据的时候", "1231231");

                            Log.e("查看取数据的时候1", "1231231");

                            // The previous list object is emptied and the field then points at the
                            // response list, which the adapter receives; the results click handler
                            // reads the same field.
                            mVideoArrayData.clear();
                            mVideoArrayData = data;
                            mVideoAdapter.setDate(SearchVideoUI.this, mVideoArrayData);
                            mVideoAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    // 在搜索结果页按返回键时回到搜索首页，否则关闭页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // A back press while results are shown is consumed here and only switches back to the home
        // sections; the three sections are all made visible again, whatever their earlier state.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchRwsult == true) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.VISIBLE);
            mLayoutVideos.setVisibility(View.VISIBLE);
            mlv_search.setVisibility(View.GONE);
            searchRwsult = false;
            flag = true;
        } else {
            // Any other back press finishes the screen explicitly and also hands the key to the
            // base class, whose return value is passed on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    // 获取当前的程序的版本号versionCode
    public int getVersion() {
        // Returns the package's versionCode; if the lookup throws, the stack trace is printed and
        // 1 is returned.
        int v = 1;
        try {
            // 获取包管理器 然后利用包管理器获取程序的版本信息
            PackageManager pkm = getPackageManager();
            PackageInfo pi = pkm.getPackageInfo(getPackageName(), 0);
            v = pi.versionCode;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return v;
    }

    //热词请求
    private void requestSearchHotData() {
        // Asks for label category 22, page 1, up to 100 entries; each label's content becomes one
        // hot-keyword tag.
        int cid = 22;
        int pIndex = 1;
        int pageSize = 100;

        HttpRequest.getZhdjApi().getLabelList(
                cid, pIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {

                    @Override
                    public void onCompleted() {
                        // The loading overlay is hidden when this request completes, even though
                        // it is shown only around searches.
                        simpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        zhdjArrayData1 = zhdjArrayData;
                        final List<Data> data1 = zhdjArrayData1.getData();
                        if (data1 != null && data1.size() != 0) {
                            // Records are appended to mVideoData1 and its whole content is then
                            // copied into dataSearchHotList, so the tag list follows every record
                            // received so far.
                            mVideoData1.addAll(data1);

                            for (int i = 0; i < mVideoData1.size(); i++) {
                                Data data = mVideoData1.get(i);
                                String title = data.getContent();
                                dataSearchHotList.add(title);
                            }
                            // The tags are rebuilt from the full keyword list, which replaces the
                            // empty set drawn during initContent.
                            mTvHot.setTextViews(dataSearchHotList);
                        }
                    }
                });
    }

    //热门视频请求
    private void requestHotVideos() {
        // Requests up to 15 hot videos with dotType 1 and no keyword or type; this local keyWord
        // shadows the field so the last search keyword is not sent.
        String strType = null;
        String keyWord = null;
        int pIndex = 1;
        int pageSize = 15;
        int dotType = 1;

        HttpRequest.getZhdjApi().getVideolist(strType, keyWord, pIndex, pageSize, dotType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        SearchVideoUI.this.zhdjArrayData = zhdjArrayData;
                        final List<Data> data1 = zhdjArrayData.getData();
                        // The "more" row appears only when there are more than the four titles
                        // shown by default, for example 15 results.
                        if(data1 == null || data1.size()<=4){
                            rlMoresearch.setVisibility(View.GONE);
                        }else {
                            rlMoresearch.setVisibility(View.VISIBLE);
                        }
                        // An empty result only shows a toast and leaves the hot-video list and its
                        // backing lists untouched.
                        if (data1 == null || data1.size() == 0) {
                            makeText("还没有热点视频");
                        } else {
                            //保存全部热门视频，默认只展示前4条
                            mVideoData.addAll(data1);

                            for (int i = 0; i < mVideoData.size(); i++) {
                                Data data = mVideoData.get(i);
                                String title = data.getTitle();
                                mVideoHotData.add(title);
                            }
                            // initVideos copies the first four titles into the shown list, and the
                            // adapter is then told to redraw.
                            initVideos();
                            mAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }

    private void initVideos() {
        // Appends the first min(4, n) titles of mVideoHotData to the shown list without clearing
        // it, so every caller that rebuilds the list must clear it first.
        if (mVideoHotData.size() >= 4) {//数据不少于4条时只展示前4条，否则全部展示

            for (int i = 0; i < 4; i++) {
                mVideoHotDataList.add(mVideoHotData.get(i));
            }
        } else {
            for (int i = 0; i < mVideoHotData.size(); i++) {
                mVideoHotDataList.add(mVideoHotData.get(i));
            }
        }
    }


    // 修改数据事件：1 点赞，2 评论，其他同时增加点赞和评论数
    @Subscriber(tag = "change_news_data")
    private void changeDataEvent(ChangeDataBean data) {
        // The event id is an int while hot-video ids are strings, so each one is parsed for the
        // comparison.
        int id = data.getId();
        int type = data.getType();
        for (int i = 0; i < mVideoData.size(); i++) {
            Data d = mVideoData.get(i);
            // Only the first record with a matching id is changed, because the loop breaks right
            // after the update.
            if (Integer.parseInt(d.getId()) == id) {
                if (type == 1) {
                    d.setLikesCount(d.getLikesCount() + 1);
                    d.setUserLike(1);
                } else if (type == 2) {
                    d.setCommentCount(d.getCommentCount() + 1);
                } else {
                    d.setCommentCount(d.getCommentCount() + 1);
                    d.setLikesCount(d.getLikesCount() + 1);
                }
                // Writing the record back to the same slot keeps the list unchanged, since the
                // setters already changed the record in place; no adapter is notified here.
                mVideoData.set(i, d);
                break;
            }
        }
        // The same count update is applied to mSearchData by comparing its int id directly, and
        // again only the first match is changed.
        for (int i = 0; i < mSearchData.size(); i++) {
            SearchBean d = mSearchData.get(i);
            if (d.getId() == id) {
                if (type == 1) {
                    d.setLikesCount(d.getLikesCount() + 1);
                    d.setUserLike(1);
                } else if (type == 2) {
                    d.setCommentCount(d.getCommentCount() + 1);
                } else {
                    d.setCommentCount(d.getCommentCount() + 1);
                    d.setLikesCount(d.getLikesCount() + 1);
                }
                mSearchData.set(i, d);
                break;
            }
        }

    }


}
