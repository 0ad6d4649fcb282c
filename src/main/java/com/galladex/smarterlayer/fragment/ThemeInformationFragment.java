/*
 * Shows a paged news list for one category taken from the "type" argument, filled from a per-type
 * disk cache when one exists and otherwise from the network six items at a time. createView
 * registers with the event bus, and onDestroy unregisters and drops pending requests. fgIsShow
 * posts the setup to the decor view so the banner height is known, then installs the click,
 * pull-to-refresh and scroll-to-bottom listeners, where refresh and load-more both call
 * requestInformation. Each response is appended to mInformationData and given to the adapter, and
 * page one is written back to the cache. Bus events from other screens bump like and comment
 * counts in the held list.
 */
package com.galladex.smarterlayer.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.InformationItemAdapter;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.galladex.smarterlayer.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 专题视圈-->  资讯
 */

public class ThemeInformationFragment extends BaseLazyFragment {

    @BindView(R.id.information_list) ListView informationList;

    /**
     * Category key read from the arguments; it is sent with every request and forms the cache key
     * "information"+type.
     */
    private String type;
    /**
     * Both banner animators are built in the posted setup, so they stay null until that has run.
     */
    ObjectAnimator mNewDataInAnimator;
    ObjectAnimator mNewDataOutAnimator;
    /**
     * Backing list handed to the adapter; it stays null until the posted setup finds a non-empty
     * type, which is why the click listener and changeDataEvent check for null.
     */
    private List<Data> mInformationData;
    /**
     * True while a request is in flight; it blocks item clicks and load-more.
     */
    private boolean isRefreshing;
    /**
     * One-based page sent to the server: load-more raises it, pull-to-refresh resets it to 1, and
     * a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Supplies the c value appended to the request and to the detail URL.
     */
    MyApplication mApplication;
    private InformationItemAdapter informationItemAdapter;
    @BindView(R.id.simple_loading_layout) FrameLayout simpleLoadingLayout;
    ZhdjArrayData zhdjArrayData;
    /**
     * Object read from the cache at startup; when non-null, the old entry is removed before page
     * one is stored again.
     */
    private ZhdjArrayData mCacheData;
    private ACache mCache;
    /**
     * Set false when a page comes back empty, which stops load-more until a pull refresh sets it
     * true.
     */
    private boolean isHaveData = true;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    /**
     * Time of the last completed request, used to ignore pull refreshes that come too soon after
     * it.
     */
    private long refreshTime;
    /**
     * Marks a pull refresh so that onCompleted shows the new-data banner.
     */
    private boolean isRefresh = false;
    View mLvLoadFootView;
    private TextView mTvFoot;
    @BindView(R.id.tv_show_new) TextView mTvShowNew;
    Handler mHandler;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_theme_information, null);
        ButterKnife.bind(this, view);
        mApplication = new MyApplication();
        mCache = ACache.get(getActivity());
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A news answer after this would find no context for its message.
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void fgIsShow() {
        mLvLoadFootView = View.inflate(getContext(), R.layout.custom_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_foot_view);
        informationList.addFooterView(mLvLoadFootView);
        // Any message slides the banner back out; onCompleted sends one 2000 ms after starting the
        // 500 ms slide-in, so the banner rests in view for about 1.5 s.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mNewDataOutAnimator.start();
            }
        };
        //更多列表下拉顶部动画
        getActivity().getWindow().getDecorView().post(() -> {
            mTvShowNew.setY(-mTvShowNew.getHeight());
            mNewDataInAnimator = ObjectAnimator.ofFloat(mTvShowNew, "translationY", -mTvShowNew.getHeight(), 0);
            mNewDataOutAnimator = ObjectAnimator.ofFloat(mTvShowNew, "translationY", 0, -mTvShowNew.getHeight());
            mNewDataInAnimator.setDuration(500);
            mNewDataOutAnimator.setDuration(500);

            type = getArguments().getString("type");
            if (!TextUtils.isEmpty(type)) {
                mInformationData = new ArrayList<>();
                informationItemAdapter = new InformationItemAdapter(getActivity());
                informationList.setAdapter(informationItemAdapter);
                // An unreadable entry or one holding another class would throw here, so any
                // failure is treated as a cache miss and the network is used.
                try {
                    mCacheData = (ZhdjArrayData) mCache.getAsObject("information"+type);
                } catch (Exception e) {
                    mCacheData = null;
                }
                // On a cache hit no request is made and page stays 1, so the first load-more asks
                // for page 2.
                if (mCacheData == null) {
                    requestInformation();
                } else {
                    mInformationData = mCacheData.getData();
                    informationItemAdapter.setData(mInformationData);
                    simpleLoadingLayout.setVisibility(View.GONE);
                }
            }
        });

        informationList.setOnItemClickListener((parent, view, position, id) -> {
            // The footer row has an index equal to the data size, so with 6 items a tap on
            // position 6 is ignored here.
            if (isRefreshing||mInformationData==null||mInformationData.size()<=0||position>=mInformationData.size()) {
                return;
            }
            Intent intent = new Intent(getActivity(), WhiteWebUI.class);
            intent.putExtra("title", mInformationData.get(position).getTypeStr());
            // The first URL asks for displayComment=0 and carries c, while url1 asks for
            // displayComment=1 without c; the id is parsed as an int for news_id, so a non-numeric
            // id throws.
            intent.putExtra("url", HttpRequest.BASE_URL + "/news/detail.json?id=" + mInformationData.get(position).getId() + "&displayComment=0&isRead=" + mInformationData.get(position).getIsRead()+"&c="+mApplication.getC());
            intent.putExtra("url1", HttpRequest.BASE_URL + "/news/detail.json?id=" + mInformationData.get(position).getId() + "&displayComment=1&isRead=" + mInformationData.get(position).getIsRead());
            intent.putExtra("share_title", mInformationData.get(position).getTitle());
            intent.putExtra("share_imageurl", mInformationData.get(position).getImg());
            intent.putExtra("news_id", Integer.parseInt(mInformationData.get(position).getId()));
            intent.putExtra("comment_count", String.valueOf(mInformationData.get(position).getCommentCount()));//评论数
            intent.putExtra("support_count", String.valueOf(mInformationData.get(position).getLikesCount()));//点赞数
            intent.putExtra("is_liked", mInformationData.get(position).getUserLike());
            intent.putExtra("type", 1);
            informationItemAdapter.setPosition(position);
            startActivity(intent);
        });
        //swipeRefreshLayout的下拉刷新监听
        refreshLayout.setOnRefreshListener(() -> {
            long time = System.currentTimeMillis();
            //判断刷新的时间，容错
            if (refreshTime != 0 && time - refreshTime <= 5000) {
                new Handler().postDelayed(() -> refreshLayout.setRefreshing(false), 500);
            } else {
                // A full reset: the end-of-data flag, the footer text and the list are all
                // restored before page one is requested.
                page = 1;
                isHaveData = true;
                isRefresh = true;
                mTvFoot.setText("正在加载更多数据...");
                mInformationData.clear();
                simpleLoadingLayout.setVisibility(View.VISIBLE);
                informationItemAdapter.setData(mInformationData);
                requestInformation();
            }
        });
        informationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires once the footer row scrolls into
                // view.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (!isRefreshing && isHaveData) {
                        page++;
                        requestInformation();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe refresh is enabled only while the first row sits exactly at the top,
                // so a pull gesture does not compete with scrolling up through the list.
                boolean enable = false;
                if (informationList != null && informationList.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = informationList.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = informationList.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    /**
     * Asks for the current page of type with page size 6, does the work on the io scheduler and
     * delivers results on the main thread; the subscription is held in mSubscriptions so onDestroy
     * can drop it.
     */
    private void requestInformation() {
        // Cleared in onNext or onError.
        isRefreshing = true;
        mSubscriptions.add(HttpRequest.getZhdjApi().getNewsData(type,page, 6,mApplication.getC())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Rx calls onCompleted only when no error occurred, so refreshTime records
                        // successful loads only.
                        refreshTime = System.currentTimeMillis();
                        refreshLayout.setRefreshing(false);
                        if (isRefresh) {
                            mNewDataInAnimator.start();
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        makeText(getString(R.string.可能出现了一些问题));
                        simpleLoadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        // The failed page is asked for again by the next load-more.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        // 网络请求成功后，再将刚刚获得的信息 给新的变量
                        ThemeInformationFragment.this.zhdjArrayData = zhdjArrayData;
                        // A null or empty page marks the end of the data instead of changing the
                        // list.
                        List<Data> data = zhdjArrayData.getData();
                        if (data != null && data.size() != 0) {
                            mInformationData.addAll(data);
                            informationItemAdapter.setData(mInformationData);
                        } else {//已到最底端。
                            mTvFoot.setText("已经加载全部数据");
                            isHaveData = false;
                        }
                        isRefreshing = false;
                        //缓存数据处理
                        if (page==1) {
                            if (mCacheData != null) {
                                mCache.remove("information"+type);
                            }
                            mCache.put("information"+type, zhdjArrayData, 500);
                        }
                    }
                }));
    }

    @Subscriber(tag = "change_news_data")
    private void changeDataEvent(ChangeDataBean data) {
        int id = data.getId();
        int type = data.getType();
        if (mInformationData==null){
            return;
        }
        for (int i = 0; i < mInformationData.size(); i++) {
            Data d = mInformationData.get(i);
            if (Integer.parseInt(d.getId()) == id) {
                if (type == 1) {
                    d.setLikesCount(d.getLikesCount() + 1);//点赞数加1
                    d.setUserLike(1);
                } else if (type == 2) {
                    d.setCommentCount(d.getCommentCount() + 1);
                } else {
                    d.setCommentCount(d.getCommentCount() + 1);
                    d.setLikesCount(d.getLikesCount() + 1);//点赞数加1
                }
                mInformationData.set(i, d);
                return;
            }
        }
    }
}
