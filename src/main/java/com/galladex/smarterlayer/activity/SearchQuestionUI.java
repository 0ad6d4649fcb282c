/*
 * Search screen that shows stored recent searches and hot topics, runs a keyword search and
 * previews the first three matching questions. The recent list lives in Hawk under one key;
 * gethistory writes it and initHistoryData draws it, and every history edit calls initHistoryData
 * afterwards to redraw the tag group. A search can start from the button, a history tag or a hot
 * tag. Each of these saves the word, shows the loading overlay and calls Getsearch, whose result
 * callback hides the overlay and switches between the result views and the starting layout through
 * visibleInitLayout. Hot topics are fetched once in initContent, and the Back key first returns
 * from results to the starting layout before it closes the screen.
 */
package com.galladex.smarterlayer.activity;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.views.MyListView;
import com.lidroid.mutils.views.MyScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.SearchAdapter;
import com.galladex.smarterlayer.adapter.SearchQuestionAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.SearchBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.dialog.OnLeftClickListener;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.search_question)//系统进入搜索界面，和按关键字查询的时候的界面
public class SearchQuestionUI extends BaseUI {
    @ViewInject(R.id.et_search_title)
    private EditText et_search_title;//输入搜索的词
    //获取到历史和热点的布局
    @ViewInject(R.id.ll_search_hot)//热门话题的布局
    private LinearLayout mLayoutHotSearch;
    @ViewInject(R.id.ll_search_history)//最近搜索的布局
    private LinearLayout mLayoutHistory;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    /**
     * Tag groups for recent and hot words, looked up by id in initContent rather than injected, so
     * they are null until that method runs.
     */
    private MultipleTextViewGroup mTvHistory, mTvHot;
    /**
     * Hot topic texts in response order, filled by requestSearchHotData and handed to mTvHot.
     */
    private List<String> dataSearchHotList = new ArrayList<>();
    @ViewInject(R.id.tv_delete_history)
    private TextView deleteHistory;
    private TextView alldelate;
    /**
     * Set from the hot-topic response; decides whether the hot section comes back when results are
     * hidden.
     */
    private boolean haveHotData = false;
    /**
     * True while results are on screen, so Back returns to the starting layout instead of closing.
     */
    private boolean searchRwsult = false;
    /**
     * Cap on stored history entries, applied in gethistory.
     */
    private int historyMaxNumber = 5;
    /**
     * Delete mode for the history tags: a tag click removes that entry instead of searching.
     */
    private boolean isDelateing = false;
    MyApplication mApplication;
    private List<Data> mVideoData = new ArrayList<>();
    private List<Result> mHotTopicDatas = new ArrayList<>();

    @ViewInject(R.id.back)
    private ImageView back;

    private List<Data> mVideoData1 = new ArrayList<>();//热搜的数据
    private List<SearchBean> mSearchData = new ArrayList<>();

    //搜索出来的布局的显示
    @ViewInject(R.id.tv_more_question)
    private TextView moreQuestion;//查看更多的文字
    @ViewInject(R.id.iv_more_question)
    private ImageView moreQuestionImage;
    @ViewInject(R.id.rl_more_question)
    private LinearLayout llMoreQusetion;//点击查看更多的区域
    private SearchQuestionAdapter mQuestionAdapter;//搜索出来的适配器
    /**
     * Hawk key under which the recent-search list of strings is stored.
     */
    private String dataName = "qusetionHistory";
    /**
     * Last keyword sent; kept when the field is empty, and passed on to the full-results screen.
     */
    private String keyWord = null;
    private ZhdjArrayData zhdjArrayData;
    private ZhdjArrayData zhdjArrayData1;
    /**
     * Full result list of the latest search; item clicks index into it, which lines up because the
     * preview is its prefix.
     */
    private List<Data> mSearchQuestionArrayData = new ArrayList<>();
    /**
     * Rebuilt by initQuestions on each result; this is the only list the adapter shows.
     */
    private List<Data> mQuestionArrayDataList = new ArrayList<>();//展示前三条，全文影藏

    private List<Result> mSearchHotTopicList = new ArrayList<>();

    @ViewInject(R.id.loading_view)
    private View mLoadingView;
    @ViewInject(R.id.ic_loading_layout)
    private FrameLayout simpleLoadingLayout;

    @ViewInject(R.id.mlv_search)
    private MyListView mlv_search;

    private RemindDialog mRemindDialog;
    private RemindDialog mRemindDialog1;
    private MsgPopUtils msgPopUtils;
    private SearchAdapter<SearchBean> adapter;
    /**
     * Cleared by an empty search reply; together with isHaveHotTopic it decides whether the
     * empty-result toast and the starting layout appear.
     */
    private boolean isHaveSearchQuestion = false;
    private boolean isHaveHotTopic = false;
    @ViewInject(R.id.ll_question_top)
    private LinearLayout mLlQuestionTop;
    @ViewInject(R.id.msc_test)
    private MyScrollView mScrollView;

    @Override
    protected void setControlBasis() {
        // The history section is shown only when a stored list exists and is non-empty; with no
        // key the layout's own visibility stands.
        if (Hawk.contains(dataName)) {
            List<String> datas = new ArrayList<>();
            datas = Hawk.get(dataName);
            if (datas.size() != 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
            } else {
                mLayoutHistory.setVisibility(View.GONE);
            }
        }
        initContent();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initHistoryData() {
        // Redraws the history tags from Hawk, clearing the group first so tags are not appended
        // twice, and hides the section when the key is missing or the list is empty.
        List<String> datas = new ArrayList<>();
        if (Hawk.contains(dataName)) {
            datas = Hawk.get(dataName);
            int number = datas.size();
            if (number > 0) {
                mLayoutHistory.setVisibility(View.VISIBLE);
                mTvHistory.removeAllViews();
                mTvHistory.setTextViews(datas);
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
        alldelate = (TextView) findViewById(R.id.bt_alldelate);
        mTvHistory = (MultipleTextViewGroup) findViewById(R.id.mtv_history);
        mTvHot = (MultipleTextViewGroup) findViewById(R.id.mtv_hot);
        mApplication = new MyApplication();
        // A keyword passed in by the caller only pre-fills the field; no search starts until the
        // user triggers one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
            et_search_title.setText(getIntent().getStringExtra("keyword"));
        }
        initHistoryData();
        // The hot-topic reply is delivered on the main thread after this method returns, so the
        // binding at the end of this method sees an empty list and the callback fills the group
        // again.
        requestSearchHotData();
        alldelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming clears the whole stored list, leaves delete mode and redraws, which
                // hides the now empty history section.
                mRemindDialog = new RemindDialog(SearchQuestionUI.this)
                        .setContent("\n" + "确定要清除全部历史搜索吗？" + "\n")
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
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles delete mode; the label shows the finish text while deleting and is
                // blanked on exit.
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

                    // After leaving delete mode, the section is hidden again if the stored list
                    // ended up empty.
                    List<String> datas = new ArrayList<>();
                    datas = Hawk.get(dataName);
                    if (datas.size() == 0) {
                        mLayoutHistory.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Opens the full result list for the last sent keyword, passing type 0.
        llMoreQusetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchQuestionUI.this, SearchQuestionThoroughUI.class);
                intent.putExtra("keyword", keyWord);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        //点击热门话题，直接按该词搜索
        mTvHot.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // Copies the hot tag's text into the field, records it in history and searches:
                // the same steps as the search button, except that the keyboard is not hidden.
                TextView textView = (TextView) view;
                et_search_title.setText(textView.getText().toString());
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                gethistory();
                Getsearch(1);
            }
        });

        //点击历史记录：删除模式下删除该条，否则按该词搜索
        mTvHistory.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // In delete mode the tapped position is used as an index into the stored list the
                // tags were drawn from.
                if (isDelateing) {
                    List<String> datas = new ArrayList<>();
                    if (Hawk.contains(dataName)) {
                        datas = Hawk.get(dataName);
                        if (datas.size() <= 0) {
                            Hawk.delete(dataName);
                            deleteHistory.setText("");
                            mTvHistory.setDelate(false);
                            alldelate.setVisibility(View.GONE);
                            isDelateing = false;
                        } else {
                            // Removing the last entry deletes the key and leaves delete mode, so
                            // an empty list is not written back from here.
                            datas.remove(position);
                            if (datas.size() <= 0) {
                                Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                isDelateing = false;
                            } else {
                                Hawk.put(dataName, datas);
                            }
                        }
                        initHistoryData();
                    }
                } else {
                    TextView textView = (TextView) view;
                    et_search_title.setText(textView.getText().toString());
                    simpleLoadingLayout.setVisibility(View.VISIBLE);
                    gethistory();
                    Getsearch(1);
                }
            }
        });

        // Binds the hot list as it is at this point, normally still empty.
        mTvHot.setTextViews(dataSearchHotList);

    }

    @Override
    protected void prepareData() {
        // The adapter holds only the three-item preview set in the search callback.
        mQuestionAdapter = new SearchQuestionAdapter(this);
        mlv_search.setAdapter(mQuestionAdapter);
        mlv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FarmerQuestionDetailActivity.class);
                // The position is looked up in the full list; the stored id must parse as an
                // integer or parseInt throws NumberFormatException.
                intent.putExtra("id", Integer.parseInt(mSearchQuestionArrayData.get(position).getId()));
                startActivity(intent);
            }
        });

    }

    //搜索
    @OnClick(R.id.tv_search)
    private void search(View view) {
        // Empty input only shows a hint; otherwise the keyboard is hidden before the overlay
        // appears and the word is saved and searched.
        if (TextUtils.isEmpty(et_search_title.getText().toString())) {
            makeText("请输入搜索关键字");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            simpleLoadingLayout.setVisibility(View.VISIBLE);
            gethistory();
            Getsearch(1);
        }
    }

    //将当前搜索词保存到历史记录
    private void gethistory() {
        // Moves the current text to the front of the stored list, capped at historyMaxNumber.
        // Below the cap, equal entries are removed and the text is inserted first. At the cap, a
        // matching entry among the first four is removed, otherwise the oldest is dropped: with
        // [a,b,c,d,e], searching c gives [c,a,b,d,e] and searching f gives [f,a,b,c,d]; searching
        // e drops it through the oldest-entry branch. A list longer than the cap is left
        // unchanged.
        List<String> datas = new ArrayList<>();
        if (Hawk.contains(dataName)) {
            datas = Hawk.get(dataName);
        } else {
            // Writes an empty list at once so the key exists before the first entry is added.
            Hawk.put(dataName, datas);
        }
        if (datas.size() < historyMaxNumber) {
            String text = et_search_title.getText().toString();
            Log.e("查看搜索内容", "1235468");
            for (int i = 0; i <= datas.size() - 1; i++) {
                if (datas.get(i).equals(text)) {
                    datas.remove(i);
                }
            }
            datas.add(0, text);
            Hawk.put(dataName, datas);
        } else if (datas.size() == historyMaxNumber) {
            String text = et_search_title.getText().toString();
            boolean b = false;
            for (int index = 0; index < datas.size() - 1; index++) {
                if (datas.get(index).equals(text)) {
                    datas.remove(index);
                    b = true;
                }
            }
            if (b == false) {
                datas.remove(datas.size() - 1);
            }
            datas.add(0, text);
            Hawk.put(dataName, datas);
        }
        // Redraws the tags so the new entry shows immediately.
        initHistoryData();
    }

    //查找相关的内容
    private void Getsearch(int page) {
        // An empty field keeps the previous keyWord, so the request reuses the last term.
        if (!TextUtils.isEmpty(et_search_title.getText().toString())) {
            keyWord = et_search_title.getText().toString();
        }
        // Reset in the callback from what the reply contains.
        isHaveSearchQuestion = true;
        HttpRequest.getZhdjApi().getSearchListData(application.getC(), keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure the overlay is hidden and the layout is left as it
                                   // was.
                                   simpleLoadingLayout.setVisibility(View.GONE);
                                   makeText("网络可能出现了一些问题。。");
                               }

                               @Override
                               public void onNext(ZhdjArrayData list) {
                                   // page is captured here only for this log line; the request
                                   // itself takes no page.
                                   Log.e("查看第几页", page + "");
                                   simpleLoadingLayout.setVisibility(View.GONE);
                                   List<Data> getList = list.getData();
                                   // No matches: back to the starting layout, hide the result
                                   // views and possibly show the empty toast.
                                   if (getList == null || getList.size() == 0) {
                                       isHaveSearchQuestion = false;
                                       visibleInitLayout();
                                       mlv_search.setVisibility(View.GONE);
                                       mLlQuestionTop.setVisibility(View.GONE);
                                       llMoreQusetion.setVisibility(View.GONE);
                                       showSearchToast();
                                   } else {
                                       searchRwsult = true;
                                       isHaveSearchQuestion = true;
                                       visibleInitLayout();
                                       mlv_search.setVisibility(View.VISIBLE);
                                       mLlQuestionTop.setVisibility(View.VISIBLE);
                                       // The more link appears only with more than three results:
                                       // 5 results show 3 rows plus the link, while 3 results show
                                       // all 3 without it.
                                       if (getList.size() > 3) {
                                           llMoreQusetion.setVisibility(View.VISIBLE);
                                       } else {
                                           llMoreQusetion.setVisibility(View.GONE);
                                       }
                                       Log.e("查看取数据的时候", "1231231");
                                       Log.e("查看取数据的时候1", "1231231");
                                       mSearchQuestionArrayData.clear();
                                       // The full list is replaced by the reply's list, then
                                       // initQuestions derives the preview from it.
                                       mSearchQuestionArrayData = getList;
                                       initQuestions();
                                       mQuestionAdapter.setData(mQuestionArrayDataList);
                                       mQuestionAdapter.notifyDataSetChanged();
                                   }
                               }
                           }
                );
    }

    private void showSearchToast() {
        //判断是否没有搜索到任何内容。如果两个都没数据，就默认没有搜索到内容。
        if (!isHaveSearchQuestion & !isHaveHotTopic) {
            Toast.makeText(this, "未查询到相关结果", Toast.LENGTH_LONG).show();
        }
    }

    private void visibleInitLayout() {
        // Starting layout when neither flag is set: history is shown, and the hot section only if
        // hot data arrived. Otherwise both are hidden so only the results remain.
        if (!isHaveSearchQuestion & !isHaveHotTopic) {
            if (haveHotData) {
                mLayoutHotSearch.setVisibility(View.VISIBLE);
            } else {
                mLayoutHotSearch.setVisibility(View.GONE);
            }
            mLayoutHistory.setVisibility(View.VISIBLE);
        } else {
            mLayoutHotSearch.setVisibility(View.GONE);
            mLayoutHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With results on screen, Back restores the starting layout and consumes the key, so a
        // second Back is needed to close.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchRwsult) {
            if (haveHotData) {
                mLayoutHotSearch.setVisibility(View.VISIBLE);
            } else {
                mLayoutHotSearch.setVisibility(View.GONE);
            }
            mLayoutHistory.setVisibility(View.VISIBLE);
            mlv_search.setVisibility(View.GONE);
            mLlQuestionTop.setVisibility(View.GONE);
            llMoreQusetion.setVisibility(View.GONE);
            searchRwsult = false;
            return true;
        }
        // Without results, Back finishes the screen and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 获取当前应用的版本号
    public int getVersion() {
        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void requestSearchHotData() {
        // The label list is requested with fixed arguments; its reply fills the hot section.
        HttpRequest.getZhdjApi().getLabelList(23, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                               @Override
                               public void onCompleted() {
                                   // The overlay is hidden on completion; RxJava does not call
                                   // onCompleted after onError, so a failed request leaves it as
                                   // it was.
                                   simpleLoadingLayout.setVisibility(View.GONE);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.e(e.getMessage());
                                   makeText(getString(R.string.可能出现了一些问题));
                               }

                               @Override
                               public void onNext(ZhdjArrayData zhdjArrayData) {
                                   // Each item's content becomes one hot tag, in response order,
                                   // appended to dataSearchHotList.
                                   zhdjArrayData1 = zhdjArrayData;
                                   List<Data> data = zhdjArrayData1.getData();
                                   if (data != null && data.size() != 0) {
                                       haveHotData = true;
                                       mLayoutHotSearch.setVisibility(View.VISIBLE);
                                       mVideoData1.addAll(data);
                                       for (int i = 0; i < mVideoData1.size(); i++) {
                                           Data d = mVideoData1.get(i);
                                           String content = d.getContent();
                                           dataSearchHotList.add(content);
                                       }
                                       mTvHot.setTextViews(dataSearchHotList);
                                   } else {
                                       haveHotData = false;
                                       mLayoutHotSearch.setVisibility(View.GONE);
                                   }
                               }
                           }
                );
    }

    private void initQuestions() {
        // Cleared first so each result replaces the previous preview; copies min(3, size) items
        // from the start of the full list, for example 2 results give 2 rows and 7 give 3.
        mQuestionArrayDataList.clear();
        if (mSearchQuestionArrayData.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                mQuestionArrayDataList.add(mSearchQuestionArrayData.get(i));
            }
        } else {
            for (int i = 0; i < mSearchQuestionArrayData.size(); i++) {
                mQuestionArrayDataList.add(mSearchQuestionArrayData.get(i));
            }
        }
    }
}
