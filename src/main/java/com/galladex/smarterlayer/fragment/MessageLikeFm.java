/*
 * Shows a paged list of like messages from the server, with pull-to-refresh, load-more on scroll,
 * per-row delete and a clear-all action. init wires the list, adapter and listeners and asks for
 * page 1. requestHotTopicList then fetches one page of pageSize rows and either replaces the list
 * (page 1) or appends to it. page, isHaveData, isRefreshing and mListSubscription are shared by
 * the refresh listener, the scroll listener and the response callbacks, so that only one list
 * request is applied at a time and paging stops after the last page. createView must bind the
 * views before fgIsShow calls init, because init uses them at once.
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
import com.galladex.smarterlayer.activity.LikeDetailsActivity;
import com.galladex.smarterlayer.activity.TopicMessageActivity;
import com.galladex.smarterlayer.adapter.messageRecycleViewAdapterFive;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageLikeFm extends BaseLazyFragment {

    @BindView(R.id.rc_message)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.sr_message)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;

    /**
     * Built afresh on each init and given mArrayList through setData; after changing that list,
     * the fragment calls the adapter's notify methods itself.
     */
    private messageRecycleViewAdapterFive mRecycleViewAdapter;
    /**
     * Rows shown so far, in server order; page 1 replaces them and later pages are appended.
     */
    private ArrayList<Result> mArrayList;

    /**
     * 1-based number of the page to request; the scroll listener raises it before a request, and
     * the error and empty-page paths lower it again.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a response with fewer rows is taken as the last page.
     */
    private int pageSize = 6;
    /**
     * Cleared once a short or empty page arrives, so scrolling stops asking for more; only
     * onRefresh sets it back to true.
     */
    private boolean isHaveData = true;
    /**
     * True from a pull-to-refresh until its response or error arrives; while it is set, the scroll
     * listener does not page.
     */
    private boolean isRefreshing = false;
    /**
     * Index of the row whose delete was tapped, read by setDeletLikeMessage; -1 until the first
     * tap.
     */
    private int mPosition = -1;
    /**
     * Value from the arguments, handed to the adapter; the list and clear-all requests pass the
     * constant 21 rather than this value.
     */
    private int type;
    /**
     * The latest list request; it is cancelled before a new one is made and checked by the scroll
     * listener to see whether a page is still pending.
     */
    private Subscription mListSubscription;
    /** The delete and clear-all requests, which end with the view as the list request does. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Binding has to happen before init, which uses the bound views.
        ButterKnife.bind(this, view);
        // getArguments() is only set when the fragment was built through newInstance; getInt
        // returns 0 if the key is absent.
        type = getArguments().getInt("type");
        return view;
    }

    @Override
    public void fgIsShow() {
        // Each run of init drops the current rows, builds a new adapter and listeners, and starts
        // a request for the current page.
        init();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the list request keeps its callbacks from touching views that are being torn
        // down.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // clear() rather than unsubscribe() leaves the final composite usable, so requests added
        // after the view is recreated still run instead of being cancelled at once.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    public static MessageLikeFm newInstance(int type) {
        // The type goes into the arguments bundle, which Android restores when it re-creates the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessageLikeFm messageLikeFm = new MessageLikeFm();
        messageLikeFm.setArguments(bundle);
        return messageLikeFm;
    }

    private void init() {
        // A new list each time init runs, so rows from an earlier run are dropped.
        mArrayList = new ArrayList<>();

        // Shows the spinner for the first load; the response or error callback hides it.
        mRefreshLayout.setRefreshing(true);

        final RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecycleViewAdapter = new messageRecycleViewAdapterFive(getContext(), type);

        // The first request uses the current page value, which is 1 on a fresh fragment.
        requestHotTopicList();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1 and lets paging resume after an earlier short page;
                // isRefreshing keeps the scroll listener from paging until this request answers.
                page = 1;
                isHaveData = true;
                isRefreshing = true;
                // Puts the footer back to its loading text, replacing the end-of-list text that a
                // short page set.
                mRecycleViewAdapter.setFootString("正在努力加载更多…");
                requestHotTopicList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastCompletelyVisiblePosition = ((LinearLayoutManager) manager)
                            .findLastCompletelyVisibleItemPosition();
                    int count = manager.getItemCount();
                    // The next page loads only when the last row is fully in view at rest, e.g. 6
                    // rows with index 5 fully visible. isHaveData stops paging after a short or
                    // empty page. isRefreshing and a pending list request block it.
                    if (count == (lastCompletelyVisiblePosition + 1) && isHaveData && !isRefreshing
                            && (mListSubscription == null || mListSubscription.isUnsubscribed())) {
                        // Advanced before the request; onError and an empty response step it back.
                        page++;
                        requestHotTopicList();
                    }
                }
            }
        });

        mRecycleViewAdapter.setOnItemClickListener(new messageRecycleViewAdapterFive.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), LikeDetailsActivity.class);
                // parseInt throws NumberFormatException if the row's newsId is not a decimal
                // integer.
                int newsId = Integer.parseInt(mArrayList.get(position).getNewsId());
                intent.putExtra("newsId", newsId);
                intent.putExtra("type", mArrayList.get(position).getNewsType());
                startActivity(intent);
            }
        });

        mRecycleViewAdapter.setOnDeleteClickListener(new messageRecycleViewAdapterFive.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The delete callback finds its row by the row object, as this index may change
                // before the server answers.
                mPosition = position;
                setDeletLikeMessage();
            }
        });

        mRecyclerView.setAdapter(mRecycleViewAdapter);
        // The adapter and list are attached after the request has started, but the response is
        // delivered on the main thread after init returns, so it still finds them in place.
        mRecycleViewAdapter.setData(mArrayList);
    }


    //赞消息列表
    private void requestHotTopicList() {
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Drops any earlier list request so that its late answer cannot be mixed into this one,
        // for example a load-more still pending when the user pulls to refresh.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // Requests the rows with the constant 21, the current page and pageSize; the network work
        // runs on the io scheduler and the callbacks on the main thread.
        mListSubscription = HttpRequest.getZhdjApi().getHotTopicMessageList(c,
                21, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjObjectData>() {
            @Override
            public void onCompleted() {
                // Also cleared here for a stream that completes without emitting.
                isRefreshing = false;
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back the page increment so the next scroll asks for the same page again.
                // A failed page 1 leaves the rows listed, so the counter goes to the pages they
                // fill (for example 8 rows of 6 give 2).
                page = page > 1 ? page - 1 : (mArrayList.size() + pageSize - 1) / pageSize;
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                isRefreshing = false;
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(ZhdjObjectData zhdjObjectData) {
                // Hides the empty view first; the empty page-1 branch below shows it again.
                llNoMessage.setVisibility(View.GONE);
                isRefreshing = false;
                // Posts false under the "read_msg" tag on EventBus, then passes the reply and like
                // counts from the response to the host activity, which must be a
                // TopicMessageActivity or the cast throws ClassCastException.
                EventBus.getDefault().post(false, "read_msg");
                List<Result> data = zhdjObjectData.getData().getResults();
                int replyNum = zhdjObjectData.getData().getParams().getReplyMessage();
                int likeNum = zhdjObjectData.getData().getParams().getLikesMessage();
                ((TopicMessageActivity) getActivity()).setVisibleDot(replyNum, likeNum);

                if (data != null && data.size() != 0) {
                    // A page with fewer than pageSize rows is the last one: with pageSize 6, a
                    // page of 4 rows sets the end footer and stops paging.
                    if (data.size() < pageSize) {
                        mRecycleViewAdapter.setFootString("没有更多了");
                        isHaveData = false;
                    }
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        mArrayList.clear();
                    }
                    mArrayList.addAll(data);
                    mRecycleViewAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);

                } else {
                    isHaveData = false;
                    if (page == 1) {
                        mArrayList.clear();
                        llNoMessage.setVisibility(View.VISIBLE);
                        mRecycleViewAdapter.setFootString("没有更多了");
                        mRecycleViewAdapter.notifyDataSetChanged();
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        mRecycleViewAdapter.setFootString("没有更多了");
                        mRecycleViewAdapter.notifyDataSetChanged();
                    }
                    // Steps back over the empty page. For example, an empty page 3 leaves page at
                    // 2, the last page that held rows.
                    page--;
                }
            }
        });
    }

    // 删除赞消息
    private void setDeletLikeMessage() {
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Reads the row at mPosition, so this must run right after the click that set it; parseInt
        // throws if newsId is not a decimal integer.
        int newsId = Integer.parseInt(mArrayList.get(mPosition).getNewsId());
        final Result row = mArrayList.get(mPosition);
        // Sends the row's type and news id along with the value from getC(); the request joins
        // mSubscriptions, so onDestroyView cancels it.
        mSubscriptions.add(HttpRequest.getZhdjApi().setDeleteLikeMessages(c,
                mArrayList.get(mPosition).getType(), newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjStringData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the row stays listed and no refresh is made.
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ZhdjStringData zhdjStringData) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                // Removes the row captured when the delete started, if it is still listed.
                int index = mArrayList.indexOf(row);
                if (index < 0) {
                    return;
                }
                mArrayList.remove(index);
                mRecycleViewAdapter.setData(mArrayList);
                // The range refresh below runs from index to the old list length. With five
                // rows and position 2 removed, size is 4, so the count is 4 + 1 - 2 = 3, covering
                // old positions 2 to 4.
                mRecycleViewAdapter.notifyItemRemoved(index);
                //删除一个动画执行完毕之后，此时数据源个数已经改变，但是RecyclerView中显示的个数还是之前的，那就还需要刷新之后的所有位置，也就是notifyItemRangeChanged（position，getItemCount） 这个方法就是刷新 position位置到（数据源getItemCount() + 数据源个数没有改变之前的新数组的长度 - 数据源position） 但是被删的那一个位置是不会刷新的。同理是notifyItemInserted(position) 插入 的时候同样也会出现这种情况，所以需要刷新
                mRecycleViewAdapter.notifyItemRangeChanged(index, mArrayList.size() + 1 - index);
            }
        }));
    }

    // 全部清空消息
    public void setDeletAllMessage() {
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Clears all messages for the constant 21, the same value the list request passes.
        mSubscriptions.add(HttpRequest.getZhdjApi().setDeleteAllMessages(c,
                21).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjStringData>() {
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
                // Reloads page 1, which replaces the rows or, on an empty answer, shows the empty
                // view.
                page = 1;
                requestHotTopicList();
            }
        }));
    }

}
