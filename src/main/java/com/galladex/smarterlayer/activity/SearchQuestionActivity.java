/*
 * Runs a farmer-question search screen. One label acts as both a search button and a cancel
 * button: its text is set by what is in the edit box, and clearing the box reloads recent keywords
 * from the server. The history list and the result area (mSearchLayout) share the screen, and each
 * request's onCompleted decides which one is visible. Tapping a history keyword copies it into the
 * box and searches for it. Tapping a result opens FarmerQuestionDetailActivity with that
 * question's id, read from mSearchData, which is filled only by a non-empty search reply.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.SearchQuestionAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchQuestionActivity extends BaseUI {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel_search)
    TextView mTvCancelSearch;
    @BindView(R.id.lv_question)
    ListView mLvQuestion;
    @BindView(R.id.lv_history_search)
    ListView mLvHistorySearch;

    SearchQuestionAdapter mQuestionAdapter;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;


    /**
     * Keywords from the latest history reply. The same list object is cleared and refilled on each
     * reply, and it is read by row position when a history row is tapped.
     */
    List<String> mHistorySearchData;

    ArrayAdapter<String> mHistorySearchAdapter;

    /**
     * Rows of the last non-empty search reply. It stays null until such a reply arrives, and an
     * empty reply leaves the previous rows here and in the adapter.
     */
    List<Data> mSearchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mHistorySearchData = new ArrayList<>();
        // The label's own text selects the action: "搜索" runs a search with the trimmed box text,
        // and anything else leaves the screen. The text watcher below and each search reply set
        // that text.
        mTvCancelSearch.setOnClickListener(view -> {
            if (mTvCancelSearch.getText().toString().equals("搜索")) {
                searchQuestion(mEtSearch.getText().toString().trim());
            } else {
                back();
            }
        });

        mQuestionAdapter = new SearchQuestionAdapter(this);
        mLvQuestion.setAdapter(mQuestionAdapter);
        //输入框清空时请求历史搜索记录
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text switches the label to search mode. An empty box switches it back and
                // also sends a history request, so every clear of the box costs one network call.
                if (!TextUtils.isEmpty(s)) {
                    mTvCancelSearch.setText("搜索");
                } else {
                    requestHistorySearch();
                    mTvCancelSearch.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLvQuestion.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, FarmerQuestionDetailActivity.class);
            // The row position indexes mSearchData, which matches the adapter because both are set
            // from the same reply list. The id string must parse as an integer, or parseInt
            // throws.
            intent.putExtra("id", Integer.parseInt(mSearchData.get(position).getId()));
            startActivity(intent);
        });

        //历史搜索栏点击搜索
        mLvHistorySearch.setOnItemClickListener((parent, view, position, id) -> {
            // Only searches started from history show the loading dialog. searchQuestion dismisses
            // it on both completion and error.
            Utils.showLoadingDialog(SearchQuestionActivity.this, "正在搜索");
            String searchStr = mHistorySearchData.get(position);
            // setText fires the text watcher, which switches the label to "搜索". The search reply's
            // onNext sets it back to "取消".
            mEtSearch.setText(searchStr);
            mEtSearch.setSelection(searchStr.length());
            searchQuestion(searchStr);
        });
        // Initial history load, so the screen opens with the history list shown.
        requestHistorySearch();
    }

    //请求历史搜索的记录
    private void requestHistorySearch() {
        HttpRequest.getZhdjApi()
                .getHistorySearchData(application.getC(), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Shows the history list and hides the results only if history was hidden.
                        // A failed request changes nothing on screen.
                        if (mLvHistorySearch.getVisibility() == View.GONE) {
                            mLvHistorySearch.setVisibility(View.VISIBLE);
                            mSearchLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        mHistorySearchData.clear();
                        for (Data d : zhdjArrayData.getData()) {
                            mHistorySearchData.add(d.getKeyword());
                        }
                        // A fresh ArrayAdapter is built over the shared list on every reply, so
                        // the list view is rebound instead of being notified of the change.
                        mHistorySearchAdapter = new ArrayAdapter<>(SearchQuestionActivity.this, android.R.layout.simple_list_item_1, mHistorySearchData);
                        mLvHistorySearch.setAdapter(mHistorySearchAdapter);
                    }
                });
    }

    //搜索提问
    private void searchQuestion(String s) {
        HttpRequest.getZhdjApi()
                .getSearchListData(application.getC(), s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Only a completed search swaps results into view. onError only dismisses
                        // the dialog and leaves whichever list was visible.
                        if (mSearchLayout.getVisibility() == View.GONE) {
                            mSearchLayout.setVisibility(View.VISIBLE);
                            mLvHistorySearch.setVisibility(View.GONE);
                        }
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        mTvCancelSearch.setText("取消");
                        List<Data> data = zhdjArrayData.getData();
                        // An empty reply shows a toast and keeps the old results and mSearchData
                        // unchanged, so existing rows stay clickable.
                        if (data.size() == 0) {
                            makeText("没有搜索到数据");
                        } else {
                            mSearchData = data;
                            mQuestionAdapter.setData(mSearchData);
                        }
                    }
                });
    }

    @Override
    protected void back() {
        // Closes the activity after the base class handling.
        super.back();
        finish();
    }
}
