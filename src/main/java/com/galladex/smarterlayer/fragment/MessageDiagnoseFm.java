/*
 * Shows a paged, pull-to-refresh list of messages fetched with getHotTopicMessageList, opens one
 * in FarmerQuestionDetailActivity, deletes single rows and can clear them all. createView binds
 * the views and reads the "type" argument. It then calls init, which builds the adapter over
 * mArrayList, registers the refresh, scroll, click and delete listeners and starts the first load.
 * requestData is the only path that fills mArrayList: page 1 replaces its rows and later pages
 * append them. The page, isHaveData and isRefreshing fields it updates are what the scroll and
 * refresh listeners check before asking again. Replies are observed on the main thread, and
 * onDestroyView cancels every pending request.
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
import com.galladex.smarterlayer.activity.FarmerQuestionDetailActivity;
import com.galladex.smarterlayer.adapter.messageRecycleViewAdapterTwo;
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

public class MessageDiagnoseFm extends BaseLazyFragment {

    /**
     * Filled by ButterKnife.bind in createView from the fragment_message layout; the refresh
     * layout and the no-message view below are bound the same way.
     */
    @BindView(R.id.rc_message)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.sr_message)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;

    /**
     * Rows shown by the adapter. init hands this same list to setData, so the positions reported
     * by the click and delete listeners index straight into it, and each change needs a notify
     * call to appear.
     */
    private ArrayList<Result> mArrayList;

    private messageRecycleViewAdapterTwo mRecycleViewAdapter;

    /**
     * Read from the "type" argument in createView and passed to the adapter's constructor.
     */
    private int type;

    /**
     * Pages are 1-based. The page number is advanced before a load-more request and stepped back
     * when a request fails or returns no rows; a failed page 1 sets it to the pages still listed.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Cleared when a reply is short or empty, which stops the scroll listener from paging; only a
     * pull-to-refresh sets it back to true.
     */
    private boolean isHaveData = true;

    /**
     * True from the start of a pull-to-refresh until its request ends, so reaching the bottom in
     * the meantime does not also advance the page.
     */
    private boolean isRefreshing = false;

    /**
     * Row index of the last delete that was started.
     */
    private int mPosition = -1; //滑动条目的位置

    /**
     * The one list request in flight; requestData unsubscribes the previous one before starting
     * another, so only the newest reply changes the list.
     */
    private Subscription mListSubscription;
    /** The delete and clear-all requests, which end with the view as the list request does. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, rootView);
        // getArguments() is null unless the fragment came from newInstance, so creating it any
        // other way makes this line throw.
        type = getArguments().getInt("type");
        // Must come after bind, since init uses the bound views at once.
        init();
        return rootView;
    }

    @Override
    public void fgIsShow() {

    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views go away keeps a late reply from touching views that are no
        // longer shown.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // clear() unsubscribes the pending deletes but leaves the composite usable; after
        // unsubscribe() any later add would be unsubscribed at once, so a recreated view could not
        // delete.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Stores the type in the arguments that createView reads back.
     */
    public static MessageDiagnoseFm newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MessageDiagnoseFm fragment = new MessageDiagnoseFm();
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        //recycleView
        mArrayList = new ArrayList<>();
        // Shows the spinner for the first load; the list callbacks hide it.
        mRefreshLayout.setRefreshing(true);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecycleViewAdapter = new messageRecycleViewAdapterTwo(getContext(), type);
        // Starting the load before the listeners and setData below works because the reply is
        // delivered through the main thread's queue, so it cannot run until init has returned.
        requestData();
        /**下拉刷新*/
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the reply replaces the list, re-enables loading more, and
                // blocks the scroll listener until this request ends.
                page = 1;
                isHaveData = true;
                isRefreshing = true;
                mRecycleViewAdapter.setFootString("正在努力加载更多…");
                requestData();
            }
        });


        /**RecycleView滑动监听*/
        mRecyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                    int size = manager.getItemCount();
                    // Loads the next page only when the last row is fully visible and no list
                    // request is pending. For example, 11 items with index 10 fully visible gives 10 + 1
                    // == 11.
                    if (size == position + 1 && isHaveData == true && !isRefreshing
                            && (mListSubscription == null || mListSubscription.isUnsubscribed())) {//最后完整可见的子条目的ItemPosition == 最新一条
                        // The page is advanced before the request; an empty or failed reply steps
                        // it back.
                        page++;
                        requestData();
                    }
                }
            }
        }));

        /**RecycleView点击监听*/
        mRecycleViewAdapter.setOnItemClickListener(new messageRecycleViewAdapterTwo.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), FarmerQuestionDetailActivity.class);
                // The message id is stored as a string and parsed here; a value that is not a
                // decimal number throws NumberFormatException.
                int messageId = Integer.parseInt(mArrayList.get(position).getMessageId());
                intent.putExtra("id", messageId);
                startActivity(intent);
            }
        });

        /**删除监听*/
        mRecycleViewAdapter.setOnDeleteClickListener(new messageRecycleViewAdapterTwo.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                mPosition = position;
                // Deletes by the row's own id, not its message id; setDeletMessage later looks
                // that id up again.
                int id = mArrayList.get(position).getId();
                setDeletMessage(id);
            }
        });


        // Attached only after every listener is in place; setData then shares mArrayList with the
        // adapter.
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecycleViewAdapter.setData(mArrayList);
    }

    /**
     * 清空全部消息
     */
    public void emptyReaded() {
        setDeletAllMessage();
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // Value from the application object that the list and clear-all requests both send.
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Drops a pending reply, so a refresh that starts while a page is loading does not get the
        // older page appended after it.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // Runs on the io scheduler and reports on the main thread, so the callbacks can change
        // views and the paging fields without locking.
        mListSubscription = HttpRequest.getZhdjApi().getHotTopicMessageList(c, 5, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        // Also cleared here for a stream that completes without calling onNext.
                        isRefreshing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the page++ so the next scroll asks for the same page again. A
                        // failed page 1 leaves the rows listed, so the counter goes to the pages
                        // they fill (for example 12 rows of 10 give 2).
                        page = page > 1 ? page - 1 : (mArrayList.size() + pageSize - 1) / pageSize;
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        isRefreshing = false;
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ZhdjObjectData dataBeanZhdj) {
                        // Hidden on every reply; only an empty first page shows it again.
                        llNoMessage.setVisibility(View.GONE);
                        isRefreshing = false;
                        // Each reply posts false under the tag read_msg on the default EventBus.
                        EventBus.getDefault().post(false, "read_msg");
                        List<Result> data = dataBeanZhdj.getData().getResults();
                        if (data == null || data.size() == 0) {
                            // An empty page ends paging whichever page it was.
                            isHaveData = false;
                            // An empty first page means no messages at all: the old rows are
                            // dropped and the no-message view is shown.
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
                            // The empty page is not counted. Page 3 coming back empty leaves page
                            // at 2, and an empty page 1 leaves 0 until a refresh or clear-all sets
                            // it back to 1.
                            page--;
                        } else {
                            // A short page is the last one. For example, 7 rows with pageSize 10
                            // sets the end footer and stops paging, yet the 7 rows are still added
                            // below.
                            if (data.size() < pageSize) {
                                mRecycleViewAdapter.setFootString("没有更多了");
                                isHaveData = false;
                            }

                            // Page 1 comes from the first load, a refresh or a clear-all and
                            // replaces the list; later pages append.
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
     * 删除一条消息
     *
     * @param id 当前消息的id
     */
    private void setDeletMessage(final int id) {
        // Added to mSubscriptions so onDestroyView cancels it if the view goes away first.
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
                    public void onNext(ZhdjStringData dataBeanZhdj) {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        // Removes the row that currently holds the deleted id, if it is still listed.
                        int index = -1;
                        // The position from the click is not reused, because a refresh while the
                        // delete is pending can move rows; a linear search by id finds where the
                        // row is now.
                        for (int i = 0; i < mArrayList.size(); i++) {
                            if (mArrayList.get(i).getId() == id) {
                                index = i;
                                break;
                            }
                        }
                        // The id is no longer listed, for example after a reload, so there is
                        // nothing to remove.
                        if (index < 0) {
                            return;
                        }
                        mArrayList.remove(index);
                        mRecycleViewAdapter.setData(mArrayList);
                        mRecycleViewAdapter.notifyItemRemoved(index);
                        // Rebinds from the removed index onward. Deleting index 2 of 5 rows leaves
                        // 4, and the count 4 + 1 - 2 = 3 covers positions 2 to 4.
                        mRecycleViewAdapter.notifyItemRangeChanged(index, mArrayList.size() + 1 - index);
                    }
                }));

    }

    /**
     * 删除全部消息
     */
    private void setDeletAllMessage() {
        String c = ((MyApplication) getActivity().getApplication()).getC();
        // Sends the same c and the same 5 as the list request.
        mSubscriptions.add(HttpRequest.getZhdjApi().setDeleteAllMessages(c, 5)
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
                    public void onNext(ZhdjStringData dataBeanZhdj) {
                        Toast.makeText(getActivity(), "已清空", Toast.LENGTH_SHORT).show();
                        // Reloads from page 1 so the reply replaces the rows; an empty reply shows
                        // the no-message view.
                        page = 1;
                        requestData();
                    }
                }));

    }
}
