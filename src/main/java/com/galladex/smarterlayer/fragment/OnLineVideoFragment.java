/*
 * Shows a paged list of online videos filtered by a type and keyword from the fragment arguments,
 * with pull-to-refresh, load-more at the footer, and a tap that opens the player. initData wires
 * the list, footer and listeners, then calls getVideo(1). getVideo asks the API for 7 items per
 * page off the main thread, then on the main thread either replaces mVideoArrayData (page 1) or
 * appends to it. The scroll listener and the response callbacks share isRefreshing, isHaveData and
 * page; these hold off load-more while a request runs and stop paging once a page comes back
 * empty. After the first load, each refreshed page 1 slides a banner down, and a delayed handler
 * message slides it back up.
 */
package com.galladex.smarterlayer.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.OnLineVideoAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.VideoBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnLineVideoFragment extends BaseFragment {
    @BindView(R.id.sr_video)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_video)
    ListView mListView;
    @BindView(R.id.ic_loading_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_show_new)
    TextView mTextView;

    /**
     * Set at the start of getVideo and cleared in onNext or onError; while it is set, load-more
     * and item taps are ignored.
     */
    private boolean isRefreshing;
    private int type;
    private OnLineVideoAdapter mAdapter;
    private View mLvLoadFootView;

    private TextView mTvFoot;

    private List<VideoBean> mVideoBeanList = new ArrayList<>();

    /**
     * Turns false once a page comes back empty, which stops load-more; only a pull refresh sets it
     * true again.
     */
    private boolean isHaveData = true;
    /**
     * Page counter for load-more: it is incremented before each load-more request and reset to 1
     * by pull refresh.
     */
    private int page = 1;
    /**
     * Keeps the new-data banner hidden on the first response.
     */
    private boolean firstIn = true;
    private String keyWord ;
    /**
     * Rows shown by the adapter. A ListView position indexes this list directly, because the list
     * has no header views and the footer cannot be clicked.
     */
    private List<Data> mVideoArrayData = new ArrayList<>();
    private ObjectAnimator mNewDataInAnimator, mNewDataOutAnimator;
    private Handler mHandler;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_online_video_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        Log.e("查看类型",""+type);
        Log.e("查看类型1",""+keyWord);
        initAnimator();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is disabled while reloading and enabled again in onCompleted or
                // onError.
                mListView.setEnabled(false);
                isHaveData = true;
                getVideo(1);
                // getVideo uses its argument, so resetting the counter after the call still makes
                // the next load-more ask for page 2.
                page = 1;
            }

        });
        mAdapter = new OnLineVideoAdapter();
        mListView.setAdapter(mAdapter);
        mLvLoadFootView = View.inflate(getContext(), R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        // Passing false makes the footer unselectable, so taps on it never reach the item
        // listener; its text shows the load-more status.
        mListView.addFooterView(mLvLoadFootView, null, false);
        //视频详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isRefreshing) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    // The id arrives as a string and must parse as an int, or parseInt throws
                    // NumberFormatException.
                    intent.putExtra("id", Integer.parseInt(mVideoArrayData.get(position).getId()));
                    intent.putExtra("share_imageurl", mVideoArrayData.get(position).getVideoImg());
                    mAdapter.setPosition(position);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //加载更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    //判断当前是否在刷新中 或者是否还有数据
                    if (!isRefreshing && isHaveData) {
                        // getCount includes the footer, so the check above passes once the footer
                        // scrolls into view: 7 rows give a count of 8 and a last visible position
                        // of 7.
                        page++;
                        mTvFoot.setText("正在加载更多数据...");
                        getVideo(page);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh stays enabled while the list has no laid-out children. Otherwise it is
                // enabled only when the first row sits exactly at the top, so a downward drag
                // further down the list scrolls instead of refreshing.
                boolean enable = true;
                if (mListView != null && mListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });
        getVideo(1);
    }

    private void getVideo(final int page) {
        // Cleared in onNext or onError, so load-more waits for this request.
        isRefreshing = true;
        //全部的分类就将type这个参数去掉
        String type1 = ""+type;
        // Other types are sent as their decimal string; for example, 3 is sent as "3".
        if (type == 0 || type == 5) {
           type1 =  null;
        }
        // 7 is the page size, the same 7 that onError divides by to rebuild the page counter.
        HttpRequest.getZhdjApi().getVideolist(type1, keyWord,page, 7, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                               // RxJava calls onCompleted after a successful response but not
                               // after onError, which re-enables the list itself.
                               @Override
                               public void onCompleted() {

                                   mListView.setEnabled(true);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   mSwipeRefreshLayout.setRefreshing(false);
                                   mListView.setEnabled(true);
                                   isRefreshing = false;
                                   // The failed page is asked for again by the next load-more.
                                   // A failed page 1 leaves the rows listed, so the counter goes
                                   // to the pages of 7 they fill (for example 9 rows give 2).
                                   OnLineVideoFragment.this.page = page > 1 ? page - 1 : (mVideoArrayData.size() + 6) / 7;
                                   makeText("网络可能出现了一些问题。。");
                               }

                               @Override
                               public void onNext(ZhdjArrayData zhdjArrayData) {
                                   Log.e("查看第几页", "" + page);
                                   mSwipeRefreshLayout.setRefreshing(false);
                                   mFrameLayout.setVisibility(View.GONE);
                                   isRefreshing = false;
                                   List<Data> data = zhdjArrayData.getData();
                                   if (data != null && data.size() != 0) {
                                       Log.e("查看取数据的时候", "1231231");
                                       if (page == 1) {
                                           Log.e("查看取数据的时候1", "1231231");
                                           // Message 1, sent after 2000 ms, makes mHandler run the
                                           // slide-out animator, so the banner stays in view about
                                           // two seconds after its 500 ms slide-in.
                                           if (!firstIn) {
                                               mNewDataInAnimator.start();
                                               mHandler.sendEmptyMessageDelayed(1, 2000);
                                           }
                                           // The old list is emptied before mVideoArrayData points
                                           // at the response's own list, and later pages then
                                           // append into that list.
                                           mVideoArrayData.clear();
                                           mVideoArrayData = data;

                                       } else {
                                           mVideoArrayData.addAll(data);
                                       }

                                       mAdapter.setDate(getContext(), mVideoArrayData);
                                       mAdapter.notifyDataSetChanged();
                                   } else {
                                       // An empty page 1 leaves the footer blank, while an empty
                                       // later page reports that all videos are shown. Either way,
                                       // isHaveData then blocks further load-more.
                                       if (page == 1) {
                                           mTvFoot.setText("");
                                       } else {
                                           mTvFoot.setText("已显示全部");
                                       }
                                       isHaveData = false;
                                   }
                                   // Cleared after any response, empty or not, so every later
                                   // non-empty page 1 shows the banner.
                                   firstIn = false;
                               }


                           }

                );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before delegating to the base class and exist only when the
        // fragment comes from newInstance. If keyWord is absent, getString leaves it null.
        type = getArguments().getInt("type");
        keyWord = getArguments().getString("keyWord");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static OnLineVideoFragment newInstance(int type, String keyWord) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("keyWord", keyWord);

        OnLineVideoFragment fragment = new OnLineVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAnimator() {
        // Posting to the decor view delays this until layout has run, so mTextView has a real
        // height. The banner starts hidden one height above its place, and the animators move it
        // between -height and 0 in 500 ms.
        getActivity().getWindow().getDecorView().post(() -> {
            mTextView.setY(-mTextView.getHeight());
            mNewDataInAnimator = ObjectAnimator.ofFloat(mTextView, "translationY", -mTextView.getHeight(), 0);
            mNewDataOutAnimator = ObjectAnimator.ofFloat(mTextView, "translationY", 0, -mTextView.getHeight());
            mNewDataInAnimator.setDuration(500);
            mNewDataOutAnimator.setDuration(500);
        });
        // A Handler built without a Looper uses the current thread's Looper, here the thread
        // calling initData; any message it receives starts the slide-out.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("走了handler", "123456");
                mNewDataOutAnimator.start();
            }
        };
    }
}
