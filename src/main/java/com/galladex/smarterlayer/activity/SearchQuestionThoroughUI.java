/*
 * Shows search results for a keyword and a type taken from the starting intent. Type 0 searches
 * farmer questions and type 1 searches hot topics; each type gets its own adapter, row list and
 * click action on the single ListView. The intent keyword prefills the edit box, and the matching
 * search runs at once. The search button reruns it with the box's current text. Both searches read
 * the box, not keyWord. An empty or null reply opens a one-button dialog and keeps the earlier
 * rows.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.SearchHotTopicAdapter;
import com.galladex.smarterlayer.adapter.SearchQuestionAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchQuestionThoroughUI extends BaseUI {

    @BindView(R.id.lv_search)
    ListView mListView;
    @BindView(R.id.back)
    ImageView mIvBack;

    @BindView(R.id.et_search_title)
    EditText et_search_title;

    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Copy of the box text, taken each time a request is sent.
     */
    private String keyWord = "";
    /**
     * Set once in initView. Any value other than 0 or 1 leaves the list with no adapter and sends
     * no request.
     */
    private int type = 0;//0-问答搜索  1-热点搜索
    private SearchQuestionAdapter mQuestionAdapter;//提问数据适配器
    private List<Data> mSearchQuestionArrayData = new ArrayList<>();//提问列表数据
    private SearchHotTopicAdapter mSearchHotTopicAdapter;//热点数据适配器
    /**
     * Hot-topic rows, read by position when a row is tapped. They are replaced as a whole by each
     * non-empty reply.
     */
    private List<Result> mSearchHotTopicList = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own button listener can dismiss it. Each empty reply
     * overwrites it with a new dialog.
     */
    private RemindDialog mRemindDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question_thorough_ui);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only a non-empty extra is copied. Otherwise the box stays empty, and the first search
        // below shows the "请输入想要搜索的关键词" toast instead of sending a request.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))){
            et_search_title.setText(getIntent().getStringExtra("keyword"));
        }
        type = getIntent().getIntExtra("type",0);
        if (type == 0){
            mQuestionAdapter = new SearchQuestionAdapter(this);
            mListView.setAdapter(mQuestionAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), FarmerQuestionDetailActivity.class);
                    // The position indexes mSearchQuestionArrayData, which is replaced together
                    // with the adapter's data. The id must parse as an integer, or parseInt
                    // throws.
                    intent.putExtra("id", Integer.parseInt(mSearchQuestionArrayData.get(position).getId()));
                    startActivity(intent);
                }
            });
            getSearchQuestion();
        } else if (type == 1){
            mSearchHotTopicAdapter = new SearchHotTopicAdapter(this);
            mListView.setAdapter(mSearchHotTopicAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Passes the tapped topic's fields in order. Day age, status and last update
                    // time become strings by concatenation with "". An isPro of 1 becomes true,
                    // and any other value becomes false.
                    HotTopicActivity.startHotTopicActivity(getActivity(),
                            mSearchHotTopicList.get(position).getId(),
                            mSearchHotTopicList.get(position).getTitle(),
                            mSearchHotTopicList.get(position).getFeatures(),
                            mSearchHotTopicList.get(position).getCustomerArea(),
                            mSearchHotTopicList.get(position).getChickenName(),
                            mSearchHotTopicList.get(position).getDayAge() + "",
                            mSearchHotTopicList.get(position).getTypeStr(),
                            mSearchHotTopicList.get(position).getType(),
                            mSearchHotTopicList.get(position).getStatus()+"",
                            mSearchHotTopicList.get(position).getLastUpdateTime()+"",
                            mSearchHotTopicList.get(position).getVetName(),
                            mSearchHotTopicList.get(position).getVetImg(),
                            mSearchHotTopicList.get(position).getVetPhone(),
                            mSearchHotTopicList.get(position).getIsPro()==1?true:false);
                }
            });
            getSearchHotTopic();
        }

    }

    /**
     * The view binding class routes clicks on both the back icon and the search label here.
     */
    @OnClick({R.id.back, R.id.tv_search})
    public void mOnClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                // This check stops a blank box before either search runs. The search methods
                // repeat the check, so their own toast only shows for the first search from
                // initView.
                if (TextUtils.isEmpty(et_search_title.getText().toString())) {
                    makeText("请输入搜索关键字");
                } else {
                    if (type == 0){
                        getSearchQuestion();
                    } else if (type == 1){
                        getSearchHotTopic();
                    }
                }
                break;
        }
    }

    private void getSearchQuestion(){
        // The box text is not trimmed, so a box holding only spaces still sends a request.
        if ((!TextUtils.isEmpty(et_search_title.getText().toString()))) {
            keyWord = et_search_title.getText().toString();
            HttpRequest
                    .getZhdjApi()
                    .getSearchListData(application.getC(), keyWord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjArrayData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            makeText("网络可能出现了一些问题。。");
                        }

                        @Override
                        public void onNext(ZhdjArrayData zhdjArrayData) {
                            List<Data> data = zhdjArrayData.getData();
                            // Null and zero size both lead to the dialog. Results already in the
                            // adapter stay on screen.
                            if (data == null || data.size() ==0 ||data.size() <= 0) {
                                //弹出无法检索到的提示
                                mRemindDialog1 = new RemindDialog(SearchQuestionThoroughUI.this).setContent("\n未查询到相关信息\n")
                                        .singleBtn()
                                        .setRightText("确定")
                                        .setRightClickListener(new OnRightClickListener() {
                                            @Override
                                            public void onRightClick() {
                                                mRemindDialog1.dismiss();
                                            }
                                        });
                                mRemindDialog1.show();
                            }else{
                                // clear() empties the old list object, then the field is pointed
                                // at the reply's list. The adapter and click handler then both use
                                // that new list.
                                mSearchQuestionArrayData.clear();
                                mSearchQuestionArrayData = data;
                                mQuestionAdapter.setData(mSearchQuestionArrayData);
                                mQuestionAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请输入想要搜索的关键词", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSearchHotTopic(){
        if ((!TextUtils.isEmpty(et_search_title.getText().toString()))) {
            keyWord = et_search_title.getText().toString();
            HttpRequest
                    .getZhdjApi()
                    .getHotTopicList(null, null, keyWord, 1, 1000, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            makeText("网络可能出现了一些问题。。");
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            List<Result> mData = zhdjObjectData.getData().getResults();
                            // Same handling as the question search: an empty or null result list
                            // opens the dialog and keeps the current rows.
                            if (mData == null || mData.size() ==0 || mData.size() <= 0) {
                                //弹出无法检索到的提示
                                mRemindDialog1 = new RemindDialog(SearchQuestionThoroughUI.this).setContent("\n未查询到相关信息\n")
                                        .singleBtn()
                                        .setRightText("确定")
                                        .setRightClickListener(new OnRightClickListener() {
                                            @Override
                                            public void onRightClick() {
                                                mRemindDialog1.dismiss();
                                            }
                                        });
                                mRemindDialog1.show();
                            }else{
                                // As in the question search, the old list is emptied and then
                                // swapped for the reply list, so rows and click positions stay in
                                // step.
                                mSearchHotTopicList.clear();
                                mSearchHotTopicList = mData;
                                mSearchHotTopicAdapter.setData(mSearchHotTopicList);
                                mSearchHotTopicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请输入想要搜索的关键词", Toast.LENGTH_SHORT).show();
        }
    }

}
