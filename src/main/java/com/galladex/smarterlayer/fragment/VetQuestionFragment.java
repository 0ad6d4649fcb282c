/*
 * Shows one paged list of vet questions, filtered by the status and is_my arguments and fetched
 * ten items per request through the Zhdj API. initData wires the list, and pull-to-refresh,
 * scroll-to-bottom and the first load all go through requestQuestion. That method runs the call on
 * an IO thread and handles the reply on the main thread. Pages build up in mResults, the list
 * handed to the adapter and read on taps, while page, isMore and isRefreshing decide whether
 * another page may be requested.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VetQuestionDetailActivity;
import com.galladex.smarterlayer.adapter.VetQuestionAdapter;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VetQuestionFragment extends BaseFragment {
    @BindView(R.id.list_vet_question)
    ListView                        mListVetQuestion;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout              mRefreshLayout;
    @BindView(R.id.empty_question_layout)
    LinearLayout                    mEmptyQuestionLayout;
    private   VetQuestionAdapter    mQuestionAdapter;
    /**
     * Holds every page loaded since the last refresh; the adapter and item clicks both index into
     * it.
     */
    private   List<Result>          mResults;
    /**
     * Both default to -1, meaning the argument was absent.
     */
    private   int                   status     = -1;
    private   int                   isMy       = -1;
    /**
     * One-based page of the latest request; stepped back on failure so the next scroll retries it.
     */
    private   int                   page       = 1;
    private   int                   totalPage;
    /**
     * Cleared once the loaded page reaches totalPage, which stops scroll paging until a refresh.
     */
    private   boolean               isMore     = true;
    private   boolean               isRefreshing;
    /**
     * Kept so a refresh can cancel the pending request before starting over.
     */
    private   Subscription          mSubscription;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_question_list,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        mQuestionAdapter = new VetQuestionAdapter(getActivity());
        mListVetQuestion.setAdapter(mQuestionAdapter);
        mResults = new ArrayList<>();
        status = getArguments().getInt("status",-1);
        isMy = getArguments().getInt("is_my",-1);
        // Without both arguments no initial load or dialog happens, though a pull-to-refresh still
        // calls the API with the -1 values.
        if (status != -1 && isMy != -1) {
            Utils.showLoadingDialog(getActivity(),"正在加载...");
            requestQuestion();
        }
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel the in-flight request first so its late results are not appended to the
                // cleared list.
                if (mSubscription != null) {
                    mSubscription.unsubscribe();
                }
                if (mResults != null) {
                    mResults.clear();
                }
                page = 1;
                isMore = true;
                requestQuestion();
            }
        });
        mListVetQuestion.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible, e.g. position 9 of a
                // count of 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1))
                {
                    //如果滚动到了最下面
                    if (!isRefreshing && isMore) {
                        // The page is advanced before the request; onError or a failure reply
                        // steps it back.
                        page++;
                        requestQuestion();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListVetQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentVet = new Intent(getActivity(),VetQuestionDetailActivity.class);
                intentVet.putExtra("id",mResults.get(position).getId());
                startActivity(intentVet);
            }
        });
    }
    private void requestQuestion() {
        isRefreshing = true;
        // Asks for page `page` with a page size of 10; because callbacks arrive on the main
        // thread, views are updated directly.
        mSubscription = HttpRequest.getZhdjApi()
                .getVetQuestionData(application.getC(),status,isMy,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        isRefreshing = false;
                        mRefreshLayout.setRefreshing(false);
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRefreshing = false;
                        mRefreshLayout.setRefreshing(false);
                        Utils.dismissLoadingDialog();
                        // Undo the scroll increment so the same page is fetched again; page 1 is
                        // never decremented.
                        if (page > 1) {
                            page--;
                        }
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Only a success value of "1" is used; any other reply shows its error
                        // message instead.
                        if (zhdjObjectData.getSuccess().equals("1")) {
                            mResults.addAll(zhdjObjectData.getData().getResults());
                            totalPage = zhdjObjectData.getTotalPage();
                            // The empty view appears only when the first page returns no items;
                            // any other result hides it.
                            if (page == 1 && mResults.size() == 0) {
                                mEmptyQuestionLayout.setVisibility(View.VISIBLE);
                            }else {
                                mEmptyQuestionLayout.setVisibility(View.GONE);
                            }
                            mQuestionAdapter.setData(mResults);
                            // For example, with totalPage 3, loading page 3 clears isMore; a
                            // totalPage of 0 ends paging after page 1.
                            if (page >= totalPage) {
                                isMore = false;
                            }
                        }else {
                            if (page > 1) {
                                page--;
                            }
                            makeText(zhdjObjectData.getErrorMsg());
                        }
                    }

                });
    }
}
