/*
 * Shows one paged, pull-to-refresh list of topics whose source is chosen by the type argument.
 * Type 0 requests the hot list; any other type requests the user's list of that type with a stored
 * value. Paging state lives in page, isRefreshing and isHaveData. Pull-to-refresh, reaching the
 * footer and a creat_back event each set that state and call the same request method. That
 * method's main-thread callbacks replace or append rows in topicData and clear the busy flags. The
 * my-list request also posts the response's Params under my_topic_number for the parent tabs. The
 * first load runs from fgIsShow, and onResume retries the my-list request while no response has
 * arrived.
 */
package com.galladex.news.topicmodule.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.mutils.MUtils;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.TopicAdapter;
import com.galladex.news.topicmodule.base.BaseLazyFragment;
import com.galladex.news.topicmodule.beans.Params;
import com.galladex.news.topicmodule.beans.Result;
import com.galladex.news.topicmodule.beans.ZhdjObjectData;
import com.galladex.news.topicmodule.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最新话题列表
 */

public class RecentTopicFragment extends BaseLazyFragment {
    /**
     * Set once from the arguments in createView. 0 selects the hot list; other values are sent to
     * the server as the list kind and handed to the adapter.
     */
    private int type;
    private SwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private TopicAdapter mAdapter;
    private View mLvLoadFootView;
    private TextView mTvFoot;
    /**
     * True while a page request is in flight. The scroll listener checks it so that reaching the
     * end twice does not start two page loads at once.
     */
    private boolean isRefreshing;
    //是否还有更多的数据
    private boolean isHaveData = true;
    //当前页
    private int page = 1;
    //一页有几条数据
    private int pageSize = 10;
    //话题列表数据
    private ArrayList<Result> topicData;
    private RelativeLayout topicListIsNull;
    //首次onResume不请求数据
    private boolean isFirstIn=true;
    //从创建话题页面返回
    private boolean isCreatBack = false;
    /**
     * Loading layer shown only for the hot list's first load, and hidden by each hot-list
     * callback.
     */
    private FrameLayout llLoding;
    /**
     * 是否还未成功请求过我的话题
     */
    private boolean isFirstRequest=true;
    /**
     * 实例化Fragment
     */
    public static RecentTopicFragment newInstance(int type) {
        // The type travels in the arguments bundle so it survives the system recreating the
        // fragment. createView reads it back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecentTopicFragment fragment = new RecentTopicFragment();
        fragment.setArguments(args);//传入参数
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // getArguments must be non-null here, so instances are meant to come from newInstance.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragement_recent_topic, null);
        initView(view);
        return view;
    }

    @Override
    public void fgIsShow() {
        // Requests the current page for this fragment's type. page starts at 1, so the first
        // showing loads the first page.
        if (type == 0) {
            llLoding.setVisibility(View.VISIBLE);
            requestHotTopicList();//最新话题列表
        } else {
            requestMyHotTopicList();//我的话题（发布、参与、历史）
        }
    }

    private void initView(View view) {
        //注册EventBus
        EventBus.getDefault().register(this);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srf_topic);
        mListView = (ListView) view.findViewById(R.id.lv_topic);
        topicListIsNull = (RelativeLayout) view.findViewById(R.id.rl_topic_is_null);
        llLoding = (FrameLayout) view.findViewById(R.id.layout_loading);
        init();
    }

    private void init() {
        // The refresh spinner starts on, and the first request's callbacks turn it off.
        mRefreshLayout.setRefreshing(true);
        topicData = new ArrayList<>();
        // The adapter receives the list type here. Rows reach it later through setData after each
        // non-empty page.
        mAdapter = new TopicAdapter(getContext(), type);
        mListView.setAdapter(mAdapter);
        //foot
        mLvLoadFootView = View.inflate(getActivity(), R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        // The footer is added as not selectable but is still counted by the ListView, so getCount
        // is one more than the number of rows. The scroll listener relies on that to detect the
        // footer coming into view.
        mListView.addFooterView(mLvLoadFootView, null, false);
        //SwipeRefreshLayout
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //1.页面下拉刷新禁止滚动
                mListView.setEnabled(false);
                //2.下拉刷新标记置为true
                isRefreshing = true;
                //3.重置有数据
                isHaveData = true;
                //4.重置页码
                page = 1;
                //5.加载数据
                if (type == 0) {
                    // Pull-to-refresh resets to page 1, so the response replaces the rows instead
                    // of appending to them.
                    requestHotTopicList();
                } else {
                    requestMyHotTopicList();
                }
            }
        });
        //监听ListView滚动到底端加载下一页
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //具体监听滚动的实现
                if (scrollState == SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1 &&
                        !isRefreshing&&
                        isHaveData) {//当前不是正在加载 以及仍有数据未加载
                    // Reaching the end means the footer is the last visible position. With 10 rows
                    // plus the footer, getCount is 11, so position 10 must be visible. The list
                    // must also be idle, with no request running and more data expected. page is
                    // advanced before the request, and onError steps it back.
                    page++;//页码自增
                    isRefreshing = true;
                    if (type == 0) {
                        requestHotTopicList();
                    } else {
                        requestMyHotTopicList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //列表为空或已滑到顶部时才允许下拉刷新
                boolean enable = true;
                // An empty list leaves refresh enabled. Otherwise pulling down refreshes only when
                // the first row sits exactly at the top, so a pull while scrolled down scrolls the
                // list instead.
                if (mListView != null && mListView.getChildCount() > 0) {
                    //第一个可见item是否位于容器顶部
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    //第一个item是否完全可见
                    boolean toTopOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && toTopOfFirstItemVisible;
                }
                mRefreshLayout.setEnabled(enable);
            }
        });
        //ListView条目监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local type is the row's own status, separate from the fragment's type
                // field. Positions map straight into topicData because the list has no header and
                // the footer cannot be clicked.
                int type = topicData.get(position).getType();
                    //4、5表示话题已被删除
                    if (type == 4 || type == 5) {
                        Toast.makeText(getActivity(), "该话题已被管理员删除", Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens the details screen by route path, passing the row's id as the int
                        // extra named id.
                        ARouter.getInstance().build("/smarterlayer/activity/TopicDetailsActivityApp")
                                .withInt("id",topicData.get(position).getId())
                                .navigation();
                    }
            }
        });
    }

    /**
     * 请求热门话题列表（最新话题）——获取的数据封装到实体类
     */
    private void requestHotTopicList() {
        // The footer text is reset before each request and replaced by the end-of-list text when a
        // short or empty page arrives.
        mTvFoot.setText("正在努力加载更多…");
            HttpRequest.getZhdjApi().getHotTopicList(null,null,page,pageSize)
                    .subscribeOn(Schedulers.io())//请求网络在子线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext on success, so the spinner and loading
                            // layer are cleared here even when onNext takes the empty-page branch.
                            isRefreshing = false;
                            mRefreshLayout.setRefreshing(false);
                            llLoding.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            llLoding.setVisibility(View.GONE);
                            isRefreshing = false;
                            mRefreshLayout.setRefreshing(false);
                            //恢复列表可用
                            mListView.setEnabled(true);
                            // The failed page is asked for again by the next scroll to the end. A
                            // failed page 1 leaves the rows listed, so the counter goes to the pages
                            // they fill (for example 12 rows of 10 give 2).
                            page = page > 1 ? page - 1 : (topicData.size() + pageSize - 1) / pageSize;
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            llLoding.setVisibility(View.GONE);
                            isRefreshing = false;
                            // The response's data object is read without a check, so it has to be
                            // present. Only the result list may be null or empty.
                            List<Result> data = zhdjObjectData.getData().getResults();
                            // An empty first page clears the rows and shows the empty view. An empty
                            // later page only changes the footer text and keeps the rows already shown.
                            if (data == null || data.size() == 0) {//如果data为null或者数据为空
                                if (page == 1) {//如果是第一页
                                    topicListIsNull.setVisibility(View.VISIBLE);
                                    topicData.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setEnabled(true);
                                } else {
                                    topicListIsNull.setVisibility(View.GONE);
                                    //1.更新底部文本提示为没有更多的话题了
                                    mTvFoot.setText("没有更多话题了");
                                    //2.刷新数据
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //当服务器返回数据之小于分页查询数则认为没有更多话题了
                                if (data.size() < pageSize) {
                                    //则更新底部提示为没有更多的话题了
                                    mTvFoot.setText("没有更多话题了");
                                    // A page shorter than pageSize marks the end. With pageSize
                                    // 10, a reply of 7 rows stops further loads; a reply of 10
                                    // leaves isHaveData true, and the next scroll to the end asks
                                    // for the next page.
                                    isHaveData = false;
                                }
                                //如果为第一页 则先清空原有数据
                                if (page == 1) {
                                    // Page 1 replaces the list, so a refresh or a creat_back
                                    // reload does not duplicate rows already shown.
                                    topicData.clear();
                                }
                                topicListIsNull.setVisibility(View.GONE);
                                //集合中追加这次请求下来的分页数据
                                topicData.addAll(data);
                                //设置数据
                                mAdapter.setData(topicData);
                                //刷新适配器
                                mAdapter.notifyDataSetChanged();
                                //如果从创建话题页面返回
                                if (isCreatBack) {
                                    isCreatBack = false;
                                    // After a creat_back reload the list jumps back to the first
                                    // row. The flag is cleared so that later pages do not jump.
                                    mListView.setSelection(0);
                                }
                                //4.1下拉刷新是否正在刷新值为false
                                mRefreshLayout.setRefreshing(false);
                                //4.2恢复列表可用
                                mListView.setEnabled(true);
                            }
                        }
                    });
    }

    /**
     * 请求我的话题
     */
    private void requestMyHotTopicList() {
        mTvFoot.setText("正在努力加载更多…");
        //从本地取参数
        String userId = MUtils.getMUtils().getShared("c");
        if (!TextUtils.isEmpty(userId)&&userId!=""&&userId!=null) {
            HttpRequest.getZhdjApi().getMyHotTopicList(userId,type,page,pageSize)
                    .subscribeOn(Schedulers.io())//请求网络在子线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            // Unlike the hot list, these callbacks leave the loading layer alone,
                            // because fgIsShow shows it only for type 0.
                            isRefreshing = false;
                            mRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            isRefreshing = false;
                            mRefreshLayout.setRefreshing(false);
                            //恢复列表可用
                            mListView.setEnabled(true);
                            // The failed page is asked for again by the next scroll to the end. A
                            // failed page 1 leaves the rows listed, so the counter goes to the pages
                            // they fill (for example 12 rows of 10 give 2).
                            page = page > 1 ? page - 1 : (topicData.size() + pageSize - 1) / pageSize;
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            // Any response, even an empty one, stops onResume from requesting
                            // again.
                            isFirstRequest=false;
                            isRefreshing = false;
                            List<Result> data = zhdjObjectData.getData().getResults();
                            if (data == null || data.size() == 0) {//如果data为null或者数据为空
                                // Here an empty page of any number ends paging, so the scroll
                                // listener stops asking for more.
                                isHaveData = false;
                                if (page == 1) {//如果是第一页
                                    topicListIsNull.setVisibility(View.VISIBLE);
                                    topicData.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setEnabled(true);
                                } else {
                                    topicListIsNull.setVisibility(View.GONE);
                                    //1.更新底部文本提示为没有更多的话题了
                                    mTvFoot.setText("没有更多话题了");
                                    //2.刷新数据
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //当服务器返回数据之小于分页查询数则认为没有更多话题了
                                if (data.size() < pageSize) {
                                    //则更新底部提示为没有更多的话题了
                                    mTvFoot.setText("没有更多话题了");
                                    isHaveData = false;
                                }
                                //取参数
                                Params params = zhdjObjectData.getData().getParams();
                                //发送Params
                                EventBus.getDefault().post(params,"my_topic_number");
                                //如果为第一页 则先清空原有数据
                                if (page == 1) {
                                    topicData.clear();
                                }
                                topicListIsNull.setVisibility(View.GONE);
                                //集合中追加这次请求下来的分页数据
                                topicData.addAll(data);
                                //设置数据
                                mAdapter.setData(topicData);
                                //刷新适配器
                                mAdapter.notifyDataSetChanged();
                                //如果从创建话题页面返回
                                if (isCreatBack) {
                                    isCreatBack = false;
                                    mListView.setSelection(0);
                                }
                                //4.1下拉刷新是否正在刷新值为false
                                mRefreshLayout.setRefreshing(false);
                                //4.2恢复列表可用
                                mListView.setEnabled(true);
                            }
                        }
                    });
        }else{
            // Without the stored value the spinner is stopped here, since no callback will run to
            // stop it.
            isRefreshing = false;
            mRefreshLayout.setRefreshing(false);
            topicListIsNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only types other than 0 reload on resume. The first resume is skipped because fgIsShow
        // does the first load. Later resumes request only while no response has arrived and the
        // stored value is present.
        if(type!=0){//发布&参与
            if(!isFirstIn){
                //从本地取参数
                String userId = MUtils.getMUtils().getShared("c");
                    if (!TextUtils.isEmpty(userId)&&userId!=""&&userId!=null) {
                        //还未成功请求过时才请求
                        if(isFirstRequest){
                            //隐藏无数据提示
                            topicListIsNull.setVisibility(View.GONE);
                            //请求话题列表
                            requestMyHotTopicList();
                        }
                    }
            }

        }
        // Cleared on every resume, so only the first resume is skipped.
        isFirstIn = false;
    }

    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理创建话题成功数据刷新
     */
    @Subscriber(tag = "creat_back")
    private void setCreatback(String list) {
        // A creat_back event reloads from page 1 the same way pull-to-refresh does. The list stays
        // disabled until a response re-enables it, and the flag makes the first non-empty page
        // scroll to the top.
        isCreatBack = true;
        mListView.setEnabled(false);
        //下拉刷新是否正在加载标记置为true
        isRefreshing = true;
        //有数据
        isHaveData = true;
        //设置页数为1
        page = 1;
        //请求数据
        if (type == 0) {
            requestHotTopicList();
        } else {
            requestMyHotTopicList();
        }
    }
}
