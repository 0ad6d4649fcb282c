/*
 * Shows a paged list of comment messages with pull-to-refresh, paging on scroll to the end,
 * per-row delete and clear-all. createView binds the views and reads the list type. init then
 * builds the adapter, starts the first request and installs the listeners. requestData fetches the
 * current page on an IO thread. On the main thread it replaces or extends mArrayList and updates
 * the footer text, the empty panel and the spinner. The listeners and callbacks share page,
 * isHaveData and isRefreshing to choose the page to ask for and to decide whether paging may
 * start. Open requests are cancelled when the view is destroyed.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.messageRecycleViewAdapterSeven;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.WhiteWebUI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageCommentFm extends BaseLazyFragment {
    @BindView(R.id.rc_message)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.sr_message)
    SwipeRefreshLayout mRefreshLayout;
    // 暂无消息
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    private ArrayList<Result> mArrayList;
    private messageRecycleViewAdapterSeven mRecycleViewAdapter;
    /**
     * The 1-based number of the last requested page. It is lowered again when a page comes back
     * empty or the request fails.
     */
    private int page = 1; // 页数
    private int pageSize = 10; // 每页数量
    /**
     * The list type from the arguments, passed to the adapter.
     */
    private int type;
    /**
     * Cleared when a page returns fewer than pageSize rows or page 1 is empty. Only a
     * pull-to-refresh sets it again.
     */
    private boolean isHaveData = true; // 是否还有更多数据
    /**
     * Set by pull-to-refresh and cleared by every list callback. The scroll listener does not page
     * while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * Row index of the last delete that was started.
     */
    private int mPosition = -1;

    /**
     * The one list request in flight, which requestData cancels before starting another. Once the
     * request ends it reads as unsubscribed, and the scroll listener uses that as its idle test.
     */
    private Subscription mListSubscription;
    /** The delete and clear-all requests, which end with the view as the list request does. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Binding must come before init, which uses the bound views right away.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // getArguments is non-null only when the fragment was given arguments, as newInstance
        // does. A missing key reads as 0.
        type = bundle.getInt("type");
        init();
        return view;
    }

    @Override
    public void fgIsShow() {

    }

    @Override
    public void onDestroyView() {
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // clear is used rather than unsubscribe, so the final composite still accepts requests if
        // a new view is created later. An unsubscribed composite would cancel every later add at
        // once.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    public static MessageCommentFm newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessageCommentFm fragment = new MessageCommentFm();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
        mArrayList = new ArrayList<>();
        // Shows the spinner for the first load.
        mRefreshLayout.setRefreshing(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecycleViewAdapter = new messageRecycleViewAdapterSeven(getContext(), type);
        // The response comes through the main-thread scheduler, so it runs after init has attached
        // the adapter below.
        requestData();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes onNext clear the old rows before
                // adding the new ones. It also re-enables paging.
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
                // Loads the next page only when scrolling stops with the last item fully visible,
                // and not while a list request is pending or after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int count = manager.getItemCount();
                    // For example, 10 items with the last fully visible one at index 9 gives 10 ==
                    // 9 + 1.
                    if (count == (lastItemPosition + 1)) {
                        if (isHaveData && !isRefreshing
                                && (mListSubscription == null || mListSubscription.isUnsubscribed())) {
                            page++;
                            requestData();
                        }
                    }
                }
            }
        });
        mRecycleViewAdapter.setOnItemClickListener(new messageRecycleViewAdapterSeven.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // News types 1 to 4 open the detail screen as type 1, and 5 to 7 as type 2. Any
                // other value is passed on unchanged, so news type 6 becomes type 2 and gets the
                // fixed title set below for 6.
                int mType = mArrayList.get(position).getNewsType();
                if (mType == 1 || mType == 2 || mType == 3 || mType == 4) {
                    mType = 1;
                } else if (mType == 5 || mType == 6 || mType == 7) {
                    mType = 2;
                }
                // The screen is chosen by the row's type, not its news type. Types 9 and 10 play a
                // video, and everything else opens the web detail page.
                if (mArrayList.get(position).getType() == 9 || mArrayList.get(position).getType() == 10) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    // getNewsId returns a string, and Integer.parseInt throws
                    // NumberFormatException if it is not a decimal integer.
                    intent.putExtra("id", Integer.parseInt(mArrayList.get(position).getNewsId()));
                    intent.putExtra("share_imageurl", mArrayList.get(position).getNewsImgUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WhiteWebUI.class);
                    intent.putExtra("type", mType);
                    if (mArrayList.get(position).getNewsType() == 5) {
                        intent.putExtra("title", "案例解读");
                    } else if (mArrayList.get(position).getNewsType() == 6) {
                        intent.putExtra("title", "疾病百科");
                    } else if (mArrayList.get(position).getNewsType() == 7) {
                        intent.putExtra("title", "兽医提醒");
                    } else {
                        intent.putExtra("title", mArrayList.get(position).getNewsTypeStr());
                    }
                    String c = ((MyApplication) getActivity().getApplication()).getC();

                    intent.putExtra("news_id", Integer.parseInt(mArrayList.get(position).getNewsId()));
                    // url carries c and hides comments, while url1 shows comments and has no c.
                    intent.putExtra("url", HttpRequest.BASE_URL + "/news/detail.json?id=" + mArrayList.get(position).getNewsId() + "&displayComment=0&isRead=1&c=" + c);
                    intent.putExtra("url1", HttpRequest.BASE_URL + "/news/detail.json?id=" + mArrayList.get(position).getNewsId() + "&displayComment=1&isRead=1");
                    intent.putExtra("share_title", mArrayList.get(position).getNewsTitle());
                    intent.putExtra("share_imageurl", mArrayList.get(position).getNewsImgUrl());
                    intent.putExtra("comment_count", String.valueOf(mArrayList.get(position).getNewsCommentCount()));
                    intent.putExtra("support_count", String.valueOf(mArrayList.get(position).getNewslikesCount()));
                    intent.putExtra("is_liked", mArrayList.get(position).getNewsUserLike());
                    startActivity(intent);
                }
            }
        });
        mRecycleViewAdapter.setOnDeleteClickListener(new messageRecycleViewAdapterSeven.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The delete result is matched by id, not by this position, because the list may
                // be refreshed or paged before the response arrives.
                mPosition = position;
                int id = mArrayList.get(position).getId();
                setDeletMessage(id);
            }
        });
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecycleViewAdapter.setData(mArrayList);
    }

    /**
     * Clears the messages through the clear-all request below.
     */
    public void emptyReaded() {
        setDeletAllMessage();
    }

    private void requestData() {
        // c comes from the application object and is sent with both the list and clear-all
        // requests.
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Cancelling the previous request keeps an older response from arriving after a newer one
        // and adding rows for the wrong page.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        mListSubscription = HttpRequest.getZhdjApi().getCommentMsgList(c, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        isRefreshing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the page counter back so the next scroll to the end requests the
                        // same page again. A failed page 1 leaves the rows listed, so the counter
                        // goes to the pages they fill (for example 12 rows of 10 give 2).
                        page = page > 1 ? page - 1 : (mArrayList.size() + pageSize - 1) / pageSize;
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        isRefreshing = false;
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        llNoMessage.setVisibility(View.GONE);
                        isRefreshing = false;
                        // Posts false under the tag read_msg on the simple EventBus.
                        EventBus.getDefault().post(false, "read_msg");
                        List<Result> data = zhdjObjectData.getData().getResults();
                        // A missing or empty result list means the requested page has no rows.
                        if (data == null || data.size() == 0) {
                            if (page == 1) {
                                mArrayList.clear();
                                llNoMessage.setVisibility(View.VISIBLE);
                                mRecycleViewAdapter.setFootString("没有更多了");
                                mRecycleViewAdapter.notifyDataSetChanged();
                                mRefreshLayout.setRefreshing(false);
                                isHaveData = false;
                            } else {
                                mRecycleViewAdapter.setFootString("没有更多了");
                                mRecycleViewAdapter.notifyDataSetChanged();
                            }
                            // Undoes the page step so the counter points at the last page that had
                            // rows. An empty page 3 leaves page 2, so the next scroll to the end
                            // asks for page 3 again. An empty page 1 leaves 0 until a refresh or
                            // clear-all sets it back to 1.
                            page--;
                        } else {
                            // A short page is the last one. For example, 7 rows with pageSize 10
                            // sets the end footer text and stops further paging.
                            if (data.size() < pageSize) {
                                mRecycleViewAdapter.setFootString("没有更多了");
                                isHaveData = false;
                            }
                            // Page 1 replaces the list, so a refresh or clear-all does not keep
                            // old rows.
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

    private void setDeletMessage(final int id) {
        // Added to the composite so onDestroyView cancels a delete still in flight, since the
        // callbacks touch the list and the adapter.
        mSubscriptions.add(HttpRequest.getZhdjApi().setDeleteMessages(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        // Removes the row that currently holds the deleted id, if it is still listed.
                        int index = -1;
                        for (int i = 0; i < mArrayList.size(); i++) {
                            if (mArrayList.get(i).getId() == id) {
                                index = i;
                                break;
                            }
                        }
                        if (index < 0) {
                            return;
                        }
                        // For example, with 5 rows and index 2 the list drops to 4. The range call
                        // then rebinds positions 2 to 4 (count 4 + 1 - 2 = 3), so the shifted rows
                        // refresh.
                        mArrayList.remove(index);
                        mRecycleViewAdapter.setData(mArrayList);
                        mRecycleViewAdapter.notifyItemRemoved(index);
                        mRecycleViewAdapter.notifyItemRangeChanged(index, mArrayList.size() + 1 - index);
                    }
                }));
    }

    private void setDeletAllMessage() {
        String c = ((MyApplication) getActivity().getApplication()).getC();

        mSubscriptions.add(HttpRequest.getZhdjApi().setDeleteAllMessages(c, 7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        Toast.makeText(getActivity(), "已清空", Toast.LENGTH_SHORT).show();
                        // Reloading page 1 replaces the list with whatever the server still
                        // returns, or shows the empty panel if nothing is left.
                        page = 1;
                        requestData();
                    }
                }));
    }
}
