/*
 * Shows the message center list. init sets the title, attaches a MessageListAdapter and requests
 * the message list from the server, and each reply replaces mListData and is pushed into the
 * adapter. Tapping a row routes by the row's type either to MessagesActivity with a category extra
 * or to TopicMessageActivity. onResume repeats the request each time the screen returns, but skips
 * the first resume after creation.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MessageListAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListActivity extends BaseUI {

    @BindView(R.id.lv_message_list)
    ListView mListView;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView tvTitle;

    private MessageListAdapter mAdapter;

    private List<Data> mListData;

    /**
     * Lets onResume skip the first resume, because init has already sent the request.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("消息中心");
        mListData = new ArrayList<>();
        mAdapter = new MessageListAdapter(this);
        mListView.setAdapter(mAdapter);
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // 11 opens MessagesActivity with type 1, 5 with type 2, 7 to 10 with type 3, and
                // 20 to 23 open TopicMessageActivity; any other type does nothing. Rows are read
                // from mListData, so it must hold the same items, in the same order, as the
                // adapter.
                int type = mListData.get(i).getType();
                if (type == 11) {
                    Intent intent = new Intent(MessageListActivity.this, MessagesActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (type == 5) {
                    Intent intent = new Intent(MessageListActivity.this, MessagesActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (type == 7 || type == 8 || type == 9 || type == 10){
                    Intent intent = new Intent(MessageListActivity.this, MessagesActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (type == 20 || type == 21 || type == 22 || type == 23) {
                    Intent intent = new Intent(MessageListActivity.this,TopicMessageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        requestMessageManage();
    }

    @OnClick({R.id.back})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    //消息列表请求
    private void requestMessageManage(){
        // Sends application.getC() with the request, runs it on an IO thread and delivers on the
        // main thread so the adapter and toasts can be used.
        HttpRequest.getZhdjApi().getMessageManage(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        android.widget.Toast.makeText(getActivity(), "网络异常", android.widget.Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // The old list is cleared, then the field is pointed at the response list;
                        // a null response becomes an empty list.
                        mListData.clear();
                        mListData = zhdjArrayData.getData();
                        if (mListData == null) {
                            mListData = new ArrayList<>();
                        }
                        // On an empty response the adapter is given the empty list and a toast
                        // is shown.
                        if (mListData.size() != 0) {
                            // The cast needs the response list to be an ArrayList; another List
                            // type throws ClassCastException.
                            mAdapter.setData((ArrayList<Data>) mListData);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            mAdapter.setData((ArrayList<Data>) mListData);
                            mAdapter.notifyDataSetChanged();
                            android.widget.Toast.makeText(getActivity(), "没有新消息", android.widget.Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a screen opened by a row tap sends a fresh request, so the list reflects
        // the server's current data.
        if (!isFirst) {
            requestMessageManage();
        }
        isFirst = false;
    }
}
