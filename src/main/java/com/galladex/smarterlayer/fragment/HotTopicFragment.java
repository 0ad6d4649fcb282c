/*
 * Shows a paged list of hot topics with pull-to-refresh and load-more on scroll. initView wires
 * the adapter and listeners and sends the first request. requestHotTopics fetches the current page
 * (4 items) on an IO thread and handles the reply on the main thread. isRefreshing and isLoading
 * block load-more while a request runs, and isHaveData stops paging after an empty page. Each
 * reply is dropped if page has changed since it was sent, and a failed load-more rolls page back.
 * Tapping a row opens one of two detail screens, chosen by user type, and clears that row's update
 * flag.
 */
package com.galladex.smarterlayer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.HotTopicActivity;
import com.galladex.smarterlayer.activity.VetHotTopicActivity;
import com.galladex.smarterlayer.adapter.HotTopicListAdapter;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门话题列表
 */
public class HotTopicFragment extends BaseLazyFragment {
    @BindView(R.id.lv_hot_topic)
    ListView mLvHotTopic;
    @BindView(R.id.sr_hot_topic)
    SwipeRefreshLayout mRefreshLayout;
    private HotTopicListAdapter mAdapter;
    /**
     * The adapter's backing list: a page-1 reply replaces it and later pages append to it.
     */
    private List<Result> mListData = new ArrayList<>();
    /**
     * True during a pull-to-refresh; it blocks load-more. Cleared when the request ends in onNext
     * or onError.
     */
    private boolean isRefreshing;
    //是否还有更多数据
    private boolean isHaveData = true;
    /**
     * Set when a request starts and cleared when its onNext or onError passes the page check;
     * while true, no further load-more starts.
     */
    private boolean isLoading;
    /**
     * The 1-based page to request.
     */
    private int page = 1;
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_hot_topic, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void fgIsShow() {

    }

    private void initView() {
        mAdapter = new HotTopicListAdapter();
        mLvHotTopic.setAdapter(mAdapter);
        // The spinner shows during the first load; onNext or onError turns it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // Disabling the list stops row taps while its data is about to be replaced;
                // onCompleted or onError enables it again.
                mLvHotTopic.setEnabled(false);
                // Resetting isHaveData and page lets paging start again after an earlier empty
                // page ended it.
                isHaveData = true;
                page = 1;
                requestHotTopics();
            }
        });
        mLvHotTopic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row visible, no
                // request is pending and more data is expected. page is raised before the request.
                if (scrollState==SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1 && !isRefreshing && !isLoading && isHaveData) {
                    // Example: with page 2 loaded and the last row visible when scrolling stops,
                    // page becomes 3 and page 3 is requested.
                    page = page+1;
                    requestHotTopics();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        mLvHotTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // User types "3" and "4" open the vet screen and all others open the second
                // screen; a null user type would throw here.
                if (application.getUserType().equals("3") || application.getUserType().equals("4")){
                    // position is used directly as an index into mListData, so the adapter must
                    // show the rows in mListData's order.
                    VetHotTopicActivity.startVetHotTopicActivity(getActivity(),mListData.get(position).getId(),
                            mListData.get(position).getTitle(),mListData.get(position).getFeatures(),
                            mListData.get(position).getCustomerArea(),
                            mListData.get(position).getChickenName(),
                            mListData.get(position).getDayAge() + "",
                            mListData.get(position).getTypeStr(),
                            mListData.get(position).getType(),
                            mListData.get(position).getStatus() + "",
                            mListData.get(position).getLastUpdateTime() + "");
                }else {
                    // This screen also receives the vet's name, image and phone, plus a flag that
                    // is true only when getIsPro() is 1.
                    HotTopicActivity.startHotTopicActivity(getActivity(),mListData.get(position).getId(),
                            mListData.get(position).getTitle(),mListData.get(position).getFeatures(),
                            mListData.get(position).getCustomerArea(),
                            mListData.get(position).getChickenName(),
                            mListData.get(position).getDayAge() + "",
                            mListData.get(position).getTypeStr(),
                            mListData.get(position).getType(),
                            mListData.get(position).getStatus() + "",
                            mListData.get(position).getLastUpdateTime() + "",
                            mListData.get(position).getVetName(),
                            mListData.get(position).getVetImg(),
                            mListData.get(position).getVetPhone(),
                            mListData.get(position).getIsPro() == 1);
                }
                // Clearing the flag and notifying the adapter redraws the tapped row with its
                // update flag null.
                mListData.get(position).setUpdateFlag(null);
                mAdapter.notifyDataSetChanged();
            }
        });
        requestHotTopics();
    }
    private void requestHotTopics() {
        // Set before sending, so a scroll event that arrives while this request is pending cannot
        // start a second load.
        isLoading = true;
        // Records the page this request is for. Example: if a refresh resets page to 1 while a
        // page-3 request is still pending, the late page-3 reply fails the check below and is
        // ignored.
        final int requestPage = page;
        // getC() is passed as the token only when it is non-empty; otherwise null is sent.
        String token = null;
        if (!TextUtils.isEmpty(((MyApplication)getActivity().getApplication()).getC())){
            token = ((MyApplication)getActivity().getApplication()).getC();
        }
        // page equals requestPage at this point, and 4 is the page size.
        HttpRequest.getZhdjApi().getHotTopicList(token,null,null,page,4,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted does not check the page, so the list is enabled again even
                        // after a dropped reply.
                        mLvHotTopic.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stale failure changes nothing, leaving the flags to the newer request.
                        if (requestPage != page) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        mLvHotTopic.setEnabled(true);
                        isRefreshing = false;
                        isLoading = false;
                        // Rolls back a failed load-more so the next scroll retries that page: if
                        // page 3 fails, page returns to 2 and the next trigger requests 3 again. A
                        // failed page 1 stays at 1.
                        if (requestPage > 1) {
                            page = requestPage - 1;
                        }
                        makeText("网络可能出现了一些问题。。");
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        if (requestPage != page) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        isLoading = false;
                        // getData() must be non-null; a null or empty results list is taken as the
                        // end of the data.
                        List<Result> mData = zhdjObjectData.getData().getResults();
                        if (null != mData && mData.size()!=0){
                            // Page 1 (first load or refresh) replaces the rows, and later pages
                            // append to them.
                            if (page == 1){
                                mListData.clear();
                                mListData = mData;
                            }else {
                                mListData.addAll(mData);
                            }
                            // The adapter receives the current list reference each time, which
                            // matters because a page-1 reply swaps mListData for the new list.
                            mAdapter.setDate(getActivity(),mListData,false);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            // Once false, load-more stays off until a pull-to-refresh sets it true
                            // again.
                            isHaveData = false;
                        }
                    }
                });
    }

}
