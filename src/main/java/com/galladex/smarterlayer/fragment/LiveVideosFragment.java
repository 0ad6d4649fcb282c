/*
 * Shows a pull-to-refresh list that joins a page of live videos with pages of type-3 past videos,
 * and opens a player or chat room on tap. On success, getVideo replaces mIndexVideoArrayData with
 * the live page, then getBeforeVideo appends a page of past videos and hands the whole list to the
 * adapter. Scrolling to the bottom calls getBeforeVideo alone with the next page, while a pull
 * starts again from page 1. The fields isRefreshing, isHaveData and page are shared by the
 * listeners and callbacks and decide when another request may start.
 */
package com.galladex.smarterlayer.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.LiveVideoAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveVideosFragment extends BaseFragment {
    @BindView(R.id.sr_index_video)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_show_new)
    TextView mTextView;
    @BindView(R.id.lv_livevideo)
    ListView mListView;
    @BindView(R.id.ic_loading_layout)
    FrameLayout mFrameLayout;
    private View mLvLoadFootView;
    private TextView mTvFoot;
    private LiveVideoAdapter mAdapter;
    MyApplication mApplication;
    /**
     * Backs both the adapter and click handling; a tapped position indexes straight into it, and
     * the footer is added as not selectable so its row does not reach the click listener.
     */
    private List<Data> mIndexVideoArrayData = new ArrayList<>();
    private ObjectAnimator mNewDataInAnimator;
    private Handler mHandler;
    private ObjectAnimator mNewDataOutAnimator;
    /**
     * Cleared once a past-video page comes back empty, which stops load-more until a
     * pull-to-refresh sets it true again.
     */
    private boolean isHaveData = true;
    /**
     * True while a past-video request is in flight; taps and load-more are ignored meanwhile.
     */
    private boolean isRefreshing;
    /**
     * Page number of past videos; load-more bumps it before requesting, so after two load-mores
     * from page 1 it is 3.
     */
    private int page = 1;
    /**
     * Keeps the new-data banner from showing on the first successful load.
     */
    private boolean firstIn = true;
    /**
     * Sent as the live list's page size, already as a string.
     */
    private String pageSize = "100";

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_live_videos, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        init();
    }

    private void init() {
        mApplication = new MyApplication();
        initAnimator();
        // Pull-to-refresh disables the list until a request ends, so rows cannot be tapped while
        // the data is being replaced.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListView.setEnabled(false);
                isHaveData = true;
                getVideo(1);
                // Resetting page after the call still works because getBeforeVideo, which reads
                // the field, only runs later from the asynchronous onNext.
                page = 1;
            }
        });
        mAdapter = new LiveVideoAdapter();
        mListView.setAdapter(mAdapter);
        mLvLoadFootView = View.inflate(getActivity(), R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        // The footer carries the load-more status text; passing false makes it non-selectable.
        mListView.addFooterView(mLvLoadFootView, null, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isRefreshing) {
                    // Type 3 is played by id in the video player; any other type goes to its chat
                    // room, which needs a non-empty room id. parseInt throws if the id string is
                    // not numeric.
                    if (mIndexVideoArrayData.get(i).getType() == 3) {
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("id", Integer.parseInt(mIndexVideoArrayData.get(i).getId()));
                        intent.putExtra("share_imageurl", mIndexVideoArrayData.get(i).getVideoImg());
                        startActivity(intent);
                    } else {
                        if (TextUtils.isEmpty(mIndexVideoArrayData.get(i).getChatRoomId())) {
                            Toast.makeText(getActivity(), "当前直播间未创建聊天室", Toast.LENGTH_SHORT).show();
                        } else {
                            ChatRoomActivity.start(getActivity(), mIndexVideoArrayData.get(i).getChatRoomId(), mIndexVideoArrayData.get(i).getStatus(), mIndexVideoArrayData.get(i).getBeginStr(), mIndexVideoArrayData.get(i).getDescription(), mIndexVideoArrayData.get(i).getTitle(), mIndexVideoArrayData.get(i).getHostName(), mIndexVideoArrayData.get(i).getHttpPullUrl(), mIndexVideoArrayData.get(i).getHostImgs(), mIndexVideoArrayData.get(i).getId());
                            Log.e("查看直播地址", "" + mIndexVideoArrayData.get(i).getHttpPullUrl());
                        }
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires once the footer is the last visible
                // row after scrolling stops; with 20 rows plus footer, count is 21 and the last
                // position must be 20.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !isRefreshing) {
                    if (isHaveData) {
                        page++;
                        mTvFoot.setText("正在加载更多数据...");
                        getBeforeVideo();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (mListView != null && mListView.getChildCount() > 0) {
                    // 检查ListView的第一个item是否是第一行数据
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // 检查第一个item的top值是否是上边界坐标
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                } else {
                    enable = true;
                }
                // Pull-to-refresh is allowed only when the first row sits flush at the top, or
                // when the list has no children, so pulling mid-list scrolls instead.
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });

        getVideo(1);
    }

    /**
     * 获取首页视频列表
     */
    private void getVideo(final int page) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("c", mApplication.getC());
        map.put("status", null);
        map.put("keyword", null);
        map.put("pageNo", page + "");
        map.put("pageSize", pageSize);

        // Fetches the live list on an IO thread and delivers results on the main thread, where the
        // views are touched.
        HttpRequest.getZhdjApi()
                .getIndexVideolist(mApplication.getC(), null, null, page + "", pageSize, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the past-video request is not made, so the refresh spinner
                        // and the list are reset here.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListView.setEnabled(true);
                        makeText("网络可能出现了一些问题。。");
                    }

                    @Override
                    public void onNext(ZhdjArrayData indexVideoArrayData) {
                        Log.e("查看第几页", page + "");
                        List<Data> data = indexVideoArrayData.getData();
                        // Either way the past-video request follows; an empty live page just
                        // leaves the list empty before past videos are appended.
                        if (data == null || data.size() == 0) {
                            mIndexVideoArrayData.clear();
                            getBeforeVideo();
                            return;
                        } else {
                            Log.e("查看取数据的时候", "1231231");
                            Log.e("查看取数据的时候1", "1231231");
                            mIndexVideoArrayData.clear();
                            // The response's own list becomes the backing list, so getBeforeVideo
                            // appends past videos directly onto it.
                            mIndexVideoArrayData = data;
                            getBeforeVideo();
                        }
                    }
                });
    }

    /**
     * 请求往期回顾视屏
     */
    private void getBeforeVideo() {
        Log.e("往期回顾视屏获取", "1");
        //类型
        String strType = "3";
        // Cleared in onNext or onError, so load-more waits for this request.
        isRefreshing = true;

        HttpRequest
                .getZhdjApi()
                .getVideolist(strType,null,page,3,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Re-enables the list disabled by a pull-to-refresh; on success this runs
                        // after onNext.
                        mListView.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListView.setEnabled(true);
                        isRefreshing = false;
                        // The failed page is asked for again by the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        makeText("网络可能出现了一些问题。。");
                    }

                    @Override
                    public void onNext(ZhdjArrayData indexVideoArrayData) {
                        // Hides the loading overlay and stops the refresh spinner on every
                        // successful response, even an empty one.
                        mFrameLayout.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;

                        List<Data> beforedata = indexVideoArrayData.getData();
                        if (beforedata == null || beforedata.size() == 0) {
                            // An empty page 1 leaves the footer blank, while an empty later page
                            // reports that everything is shown.
                            if (page == 1) {
                                mTvFoot.setText("");
                            } else {

                                mTvFoot.setText("已显示全部");
                            }
                            isHaveData = false;
                        } else {
                            if (page == 1 && !firstIn) {
                                // 新消息动画(第一页数据并且不到第一次进入此页面)
                                mNewDataInAnimator.start();
                                // The delayed message slides the banner back out, so after its 500
                                // ms slide in it stays fully visible for about 1.5 s.
                                mHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                            mIndexVideoArrayData.addAll(beforedata);
                        }
                        // The adapter is handed the full list each time: live items first, then
                        // every loaded past page.
                        mAdapter.setData(getActivity(), mIndexVideoArrayData);
                        mAdapter.notifyDataSetChanged();

                        firstIn = false;
                    }
                });
    }

    /**
     * 新消息动画
     */
    private void initAnimator() {
        // Posted to the decor view so it runs after layout, when the banner's height is known; it
        // parks the banner one height above its place and builds 500 ms slide-in and slide-out
        // animators.
        getActivity().getWindow().getDecorView().post(() -> {
            mTextView.setY(-mTextView.getHeight());
            mNewDataInAnimator = ObjectAnimator.ofFloat(mTextView, "translationY", -mTextView.getHeight(), 0);
            mNewDataOutAnimator = ObjectAnimator.ofFloat(mTextView, "translationY", 0, -mTextView.getHeight());
            mNewDataInAnimator.setDuration(500);
            mNewDataOutAnimator.setDuration(500);
        });

        // Any message slides the banner out; msg.what is not checked.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("走了handler", "123456");
                mNewDataOutAnimator.start();
            }
        };
    }
}
