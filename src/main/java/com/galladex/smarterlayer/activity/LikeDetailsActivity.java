/*
 * Shows a paged list of likes for one item, identified by the newsId and type extras of the
 * launching intent. Pages of ten are fetched on the IO scheduler and delivered on the main thread.
 * They are appended to mArrayList, which is the list the adapter displays. Pull-to-refresh
 * restarts at page 1. Reaching the fully visible last row while idle requests the next page. The
 * listeners and the response callback coordinate through page, isHaveData and isRefreshing.
 */
package com.galladex.smarterlayer.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.messageRecycleViewAdapterSix;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeDetailsActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.sr_message)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rc_message)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Both are -1 when the intent lacks the extra, in which case requestHotTopicList returns
     * without sending anything.
     */
    private int newsId;
    private int type;
    /**
     * 1-based page number; it is advanced before a next-page request and stepped back when that
     * request fails or returns nothing.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Becomes false once an empty or short page arrives, which stops scroll loading until a
     * pull-to-refresh sets it true again.
     */
    private boolean isHaveData = true;
    /**
     * Set only by pull-to-refresh and cleared in every callback; while true, the scroll listener
     * starts no further page.
     */
    private boolean isRefreshing = false;
    /**
     * Shared with the adapter through setData, so the callback mutates this list in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<Result> mArrayList;
    private messageRecycleViewAdapterSix mRecycleViewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        newsId = getIntent().getIntExtra("newsId", -1);
        type = getIntent().getIntExtra("type", -1);
        tvTitle.setText("点赞");
        mArrayList = new ArrayList<>();
        // Turned on before the first request. Any response or error turns it off.
        mRefreshLayout.setRefreshing(true);
        final RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter and list are attached at the end of init; the response is posted to the main
        // thread and cannot run before init returns.
        mRecycleViewAdapter = new messageRecycleViewAdapterSix(this);
        requestData();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and re-enables paging, resetting the footer
                // text that a previous last page changed.
                page = 1;
                isHaveData = true;
                isRefreshing = true;
                mRecycleViewAdapter.setFootString("正在努力加载更多…");
                requestData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();

                    int count = manager.getItemCount();

                    // Load the next page once the last item is fully visible
                    if (count == (lastItemPosition + 1)) {
                        if (isHaveData) {
                            if (!isRefreshing) {
                                page++;
                                requestData();
                            }
                        }
                    }
                }
            }
        });

        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecycleViewAdapter.setData(mArrayList);
    }

    /**
     * Single entry point used by init, refresh and scrolling, all of which load the same list.
     */
    private void requestData() {
        requestHotTopicList();
    }

    private void requestHotTopicList() {
        // Without both ids the request is skipped entirely and no callback resets the refresh
        // state.
        if (newsId==-1||type==-1){
            return;
        }
        HttpRequest.getZhdjApi()
                .getLikesDetailsList(newsId,type,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        isRefreshing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undo the page advance so the next scroll retries it; e.g. a failed
                        // request for page 3 returns page to 2.
                        page--;
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        isRefreshing = false;
                        List<Result> data = zhdjObjectData.getData().getResults();
                        if (data == null || data.size() == 0) {
                            // An empty first page means nothing to show, so the list is cleared;
                            // an empty later page only updates the footer.
                            if (page == 1) {
                                isHaveData = false;
                                mArrayList.clear();
                                mRecycleViewAdapter.notifyDataSetChanged();
                            } else {
                                mRecycleViewAdapter.setFootString("没有更多了");
                                mRecycleViewAdapter.notifyDataSetChanged();
                            }
                            mRefreshLayout.setRefreshing(false);
                            // The empty page was never filled, so page returns to the last page
                            // that had rows; e.g. an empty page 4 leaves page at 3.
                            page--;

                        } else {
                            // A short page is the last one: e.g. 7 results with pageSize 10 show
                            // "没有更多了" and stop paging, yet the 7 rows are still appended below.
                            if (data.size() < pageSize) {
                                mRecycleViewAdapter.setFootString("没有更多了");
                                isHaveData = false;
                            }

                            // Page 1 replaces the list, as after a refresh; later pages append.
                            if (page == 1) {
                                mArrayList.clear();
                            }
                            mArrayList.addAll(data);
                            mRecycleViewAdapter.notifyDataSetChanged();
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
    /**
     * Only the back view is bound here, so any other id falls through to default.
     */
    @OnClick(R.id.back)
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
