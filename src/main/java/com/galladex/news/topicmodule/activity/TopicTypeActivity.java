/*
 * Shows the list of all topic plates loaded from the server and hands the user's choice back
 * through the event bus. The list starts empty, and the response replaces both the activity's list
 * and the adapter's data. Tapping a row posts that row's Data under the "select_plateId" tag and
 * closes the screen. The activity registers with the default EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.galladex.news.topicmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.TopicTypeAdapter;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.beans.Data;
import com.galladex.news.topicmodule.beans.ZhdjArrayData;
import com.galladex.news.topicmodule.network.HttpRequest;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicTypeActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private ListView mListView;
    private ArrayList<Data> mListData;
    private TopicTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_type);
        EventBus.getDefault().register(this);
        initView();
        init();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        mListView = (ListView) findViewById(R.id.lv_type);
    }

    private void init() {
        tvTitle.setText("选择话题");
        mListData = new ArrayList<>();
        mAdapter = new TopicTypeAdapter(this);
        mListView.setAdapter(mAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();   //返回前一个页面
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mListData is the same list given to the adapter, so the tapped position indexes
                // the item shown. A receiver must subscribe with the "select_plateId" tag to get
                // it.
                EventBus.getDefault().post(mListData.get(position), "select_plateId");
                finish();   //返回前一个页面
            }
        });

        requestAllPlate();
    }

    /**
     * 获取所有板块
     */
    private void requestAllPlate() {
        HttpRequest.getZhdjApi().getTopicAllPlate()
                .subscribeOn(Schedulers.io())         //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // 主线程展示数据
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(TopicTypeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // The response list replaces mListData rather than filling it, so the
                        // adapter and the click handler both read the new list.
                        mListData = (ArrayList<Data>) zhdjArrayData.getData();
                        mAdapter.setData(mListData);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
