/*
 * Shows the farmer's questions as a paged list in a swipe-to-refresh RecyclerView, loaded 10 rows
 * per request. createView binds the views and registers with EventBus, and fgIsShow then calls
 * init. init wires the adapter and the click, refresh and scroll listeners, and fetches the
 * current page. getFarmerQuestionList runs the request on the io scheduler and handles it on the
 * main thread, replacing or extending mQuestions. The fields page, isRefreshing and isMorePage are
 * shared by pull-to-refresh, scroll paging, activity results and the "login_ok" and "seek_help"
 * events, each of which resets to page 1 or moves to the next page.
 */
package com.galladex.smarterlayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.FarmerQuestionDetailActivity;
import com.galladex.smarterlayer.adapter.FarmerQuestionAdapter;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.utils.DebugRvLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FarmerQuestionListFragment extends BaseLazyFragment {

    private static final int TO_SEEK_HELP = 18;
    private MsgPopUtils msgPopUtils;
    @BindView(R.id.simple_loading_layout)
    FrameLayout simpleLoadingLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_question)
    RecyclerView mRvQuestion;
    DebugRvLinearLayoutManager mLayoutManager;
    FarmerQuestionAdapter mQuestionAdapter;
    /**
     * After a page-1 response this is the response's own results list, so later pages are appended
     * to that list.
     */
    List<Result> mQuestions;
    /**
     * One-based page sent to the server; scroll paging increments it before the request and
     * onError takes it back.
     */
    int page = 1;
    int totalPage;
    /**
     * Set only by scroll paging and cleared when the request completes or fails; it stops a second
     * next-page request and blocks item clicks meanwhile.
     */
    boolean isRefreshing;
    /**
     * Recomputed from each response: with totalPage 3, page 2 gives true and page 3 gives false,
     * which stops further scroll loads.
     */
    boolean isMorePage = true;
    @BindView(R.id.farmer_empty_question_layout)
    LinearLayout mFarmerEmptyQuestionLayout;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_disease_question, null);
        ButterKnife.bind(this, view);
        // Registration lets the @Subscriber methods below receive the "login_ok" and "seek_help"
        // events.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void fgIsShow() {
        msgPopUtils = new MsgPopUtils(mRvQuestion, getActivity(), R.layout.pop_msg);
        init();
    }

    /**
     * Also called after login, so each call builds a new list, layout manager and adapter before
     * fetching.
     */
    private void init() {
        mQuestions = new ArrayList<>();
        mLayoutManager = new DebugRvLinearLayoutManager(getContext());
        mQuestionAdapter = new FarmerQuestionAdapter(getContext());
        mRvQuestion.setAdapter(mQuestionAdapter);
        mRvQuestion.setLayoutManager(mLayoutManager);
        getFarmerQuestionList();
        mQuestionAdapter.setOnItemClicklistener((v, position) -> {
                    // The size check avoids indexing the list while it is empty or cleared for a
                    // reload.
                    if (!isRefreshing && mQuestions.size() > 0) {
                        Intent intent = new Intent(getContext(), FarmerQuestionDetailActivity.class);
                        intent.putExtra("id", mQuestions.get(position).getId());
                        // This request code is matched in onActivityResult with result code 273 to
                        // reload the list.
                        startActivityForResult(intent, 291);
                    }
                }
        );

        // Pull-to-refresh starts over at page 1 and turns paging back on; the page-1 response then
        // replaces the list.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mQuestions != null)
                mQuestions.clear();
            page = 1;
            isMorePage = true;
            getFarmerQuestionList();
        });
        mRvQuestion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 rows (positions 0 to 9), the request fires only when position 9 is
                    // the last one visible.
                    if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                        if (!isRefreshing && isMorePage) {
                            isRefreshing = true;
                            page++;
                            getFarmerQuestionList();
                        }
                    }
                }
            }
        });
    }

    private void getFarmerQuestionList() {

        // With an empty application.getC() no request is sent; a toast is shown, the spinner is
        // hidden and the empty layout is shown.
        if (TextUtils.isEmpty(application.getC())) {
            Toast.makeText(getActivity(), "您未登陆", Toast.LENGTH_SHORT).show();
            dismissLoading();
            mFarmerEmptyQuestionLayout.setVisibility(View.VISIBLE);
        } else {
            HttpRequest.getZhdjApi()
                    .getFarmerQuestionList(application.getC(), page + "", 10 + "")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            dismissLoading();
                            isRefreshing = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRefreshing = false;
                            dismissLoading();
                            // The failed page is asked for again by the next scroll to the end; the
                            // rows already shown stay.
                            if (page > 1) {
                                page--;
                            } else {
                                mFarmerEmptyQuestionLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            totalPage = zhdjObjectData.getData().getTotalPage();
                            isMorePage = totalPage > page;
                            // The empty layout is shown only when the first page has no results;
                            // an empty later page leaves the existing rows visible.
                            if (page == 1 && zhdjObjectData.getData().getResults().size() == 0) {
                                mFarmerEmptyQuestionLayout.setVisibility(View.VISIBLE);
                            } else {
                                mFarmerEmptyQuestionLayout.setVisibility(View.GONE);
                            }
                            if (page == 1) {
                                // Page 1 swaps in the response list instead of filling the cleared
                                // one.
                                mQuestions = zhdjObjectData.getData().getResults();
                            } else {
                                mQuestions.addAll(zhdjObjectData.getData().getResults());
                            }

                            mQuestionAdapter.setData(mQuestions);
                        }
                    });
        }
    }

    private void showLoading() {
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(true));
    }

    private void dismissLoading() {
        // Posting defers the change to the view's message queue; the full-screen loading layout
        // shown after login is hidden at the same time.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(false));
        simpleLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both matching results do the same reload: clear the rows, go back to page 1, fetch
        // again.
        if (requestCode == TO_SEEK_HELP && resultCode == Activity.RESULT_OK) {

            if (mQuestions != null)
                mQuestions.clear();
            page = 1;
            getFarmerQuestionList();
        }
        // 291 is the request code used by the item click; 273 is the result code that triggers the
        // reload.
        if (requestCode == 291 && resultCode == 273) {
            if (mQuestions != null)
                mQuestions.clear();
            page = 1;
            getFarmerQuestionList();
        }
    }

    @Subscriber(tag = "login_ok")
    private void successLoginEvent(boolean b) {
        // The loading layout stays visible until dismissLoading runs on completion, on error or
        // when no request is sent.
        simpleLoadingLayout.setVisibility(View.VISIBLE);
        // After login, init rebuilds the list, the adapter and the listeners, then fetches page 1
        // again.
        page = 1;
        init();
    }

    @Subscriber(tag = "seek_help")
    private void onSeekHelpEvent(boolean b) {
        // A "seek_help" event reloads from page 1, just like a matching activity result.
        if (mQuestions != null)
            mQuestions.clear();
        page = 1;
        getFarmerQuestionList();
    }
}
