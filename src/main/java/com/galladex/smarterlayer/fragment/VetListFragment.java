/*
 * Shows a paged list of vets, ten per page, where pull-to-refresh restarts from page one, reaching
 * the bottom fetches the next page, and a tap opens the detail screen with the item's id.
 * getVetList is the single request path: it marks loading, disables the list and drops any earlier
 * subscription before subscribing anew. Each non-empty result is appended to mVetData and handed
 * to the adapter, and onDestroyView cancels whatever request is still held.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VetDetailActivity;
import com.galladex.smarterlayer.adapter.VetItemAdapter;
import com.galladex.smarterlayer.base.BaseLazyFragment;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VetListFragment extends BaseLazyFragment {
    @BindView(R.id.lv_vet)
    ListView mLvVet;
    private VetItemAdapter mVetItemAdapter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Holds every page loaded so far; only a pull refresh clears it.
     */
    private List<Data> mVetData = new ArrayList<>();
    private int page = 1;
    private boolean isLoading;
    /**
     * Only the latest request is held, so starting a new one cancels any still in flight.
     */
    private Subscription mSubscription;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_vet_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void fgIsShow() {
        mVetItemAdapter = new VetItemAdapter(getContext());
        mLvVet.setAdapter(mVetItemAdapter);
        // Posted so the spinner is shown after the layout has been measured.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(true));
        mRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mVetData.clear();
            getVetList();
        });
        mLvVet.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Prevents overlapping requests; isLoading is cleared in onNext and onError.
                    if (!isLoading) {
                        page++;
                        getVetList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mLvVet.setOnItemClickListener((parent, view, position, id) -> {
            Log.d("112233",isLoading+"---"+mVetData.size());
            // The check on isLoading also keeps taps away while a refresh has just cleared the
            // list.
            if (isLoading||mVetData.size()<=0)return;
            Intent toVetDetailIntent = new Intent(getContext(), VetDetailActivity.class);
            toVetDetailIntent.putExtra("id", mVetData.get(position).getId());
            startActivity(toVetDetailIntent);
        });
        getVetList();
    }
    private void getVetList() {
        isLoading = true;
        // The list stays disabled until onCompleted or onError enables it again.
        mLvVet.setEnabled(false);
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = HttpRequest.getZhdjApi().getVetList(10,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        mLvVet.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(application,"网络可能出了点问题。。。",Toast.LENGTH_SHORT).show();
                        mRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        mLvVet.setEnabled(true);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // An empty page leaves the list and the adapter unchanged.
                        if (zhdjArrayData.getData().size()>0){
                            mVetData.addAll(zhdjArrayData.getData());
                            mVetItemAdapter.setData(mVetData);
                        }
                        mRefreshLayout.setRefreshing(false);
                        isLoading = false;
                    }
                });


    }

    @Override
    public void onDestroyView() {
        // Cancelled here so no callback touches the list or the refresh layout after the views are
        // gone.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDestroyView();
    }
}
