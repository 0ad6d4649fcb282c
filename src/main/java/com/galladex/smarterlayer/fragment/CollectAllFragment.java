/*
 * Shows one category of the user's collected items (the type passed to newInstance) as a list
 * fetched from the server six at a time, with pull-to-refresh at the top and load-more when
 * scrolling stops at the bottom. Every fetch goes through requestAllCollectData, and the page,
 * isHaveData and isRefreshing fields decide when it may run and whether onNext replaces the list
 * (page 1) or appends to it. Tapping a row opens a screen chosen by the item's type. EventBus
 * events received between onCreateView and onDestroy update like and comment counts and remove
 * deleted entries.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.AllCollectAdapter;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BannerWebUI;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.galladex.smarterlayer.ui.manage.collect.CollectUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.all_collect_list)
public class CollectAllFragment extends BaseFragment {
  @ViewInject(R.id.all_collect_list)
  private ListView all_collect_list;
  @ViewInject(R.id.ic_empt_all_collect) View mEmptyView;
  @ViewInject(R.id.refresh_layout) private SwipeRefreshLayout refreshLayout;
  private AllCollectAdapter mAllCollectAdapter;
  /**
   * One-based page index sent to the server; load-more increments it, while refresh and
   * setResetData set it back to 1.
   */
  private int page = 1;
  MyApplication mApplication;
  private List<Result> allCollectData;
  /**
   * Cleared once a page returns fewer than 6 results, which stops further load-more until a
   * refresh or reset sets it true again.
   */
  private boolean isHaveData = true;
  View mLvLoadFootView;
  private TextView mTvFoot;//加载更多
  /**
   * True while a request is in flight; taps and load-more are ignored until onNext or onError
   * clears it.
   */
  private boolean isRefreshing;
  /**
   * Passed to the adapter's setData: false when page 1 replaces the list, true when a later page
   * is appended.
   */
  private Boolean isAdd = false;
  /**
   * Category sent to getCollection; only category 0 posts the "no_collect_data" false event when
   * the list ends up empty.
   */
  private int type;
  /**
   * Valid only after initData has created the list.
   */
  public int getDataSize() {
    return allCollectData.size();
  }
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reads the value that newInstance stored under "type", so the fragment is expected to be
    // created through newInstance.
    type = getArguments().getInt("type");
    // Registration here pairs with unregister in onDestroy; the two @Subscriber methods below
    // receive events only in between.
    EventBus.getDefault().register(this);
      return super.onCreateView(inflater, container, savedInstanceState);
  }
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  public static CollectAllFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    CollectAllFragment fragment = new CollectAllFragment();
    fragment.setArguments(args);
    return fragment;
  }

      @Override
      protected View loadViewLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.all_collect_list, null);

      }
    @Override public void initData() {
        mApplication = new MyApplication();
        allCollectData = new ArrayList<>();
        mAllCollectAdapter = new AllCollectAdapter(getContext());
        all_collect_list.setAdapter(mAllCollectAdapter);
        all_collect_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvLoadFootView = View.inflate(getContext(), R.layout.collect_lv_foot_view, null);
        mTvFoot = (TextView) mLvLoadFootView.findViewById(R.id.tv_collect_foot_view);
        // The footer is added as non-selectable and shows the end-of-list text; it also counts in
        // the list's getCount, which the scroll listener relies on.
        all_collect_list.addFooterView(mLvLoadFootView, null, false);

        all_collect_list.setOnItemClickListener((AdapterView.OnItemClickListener) (adapterView, view, i, l) -> {
          // A running request may clear or replace allCollectData, so taps are ignored until it
          // finishes. Position i indexes allCollectData directly, and contentId is parsed as an
          // int, so a non-numeric id throws NumberFormatException.
          if (!isRefreshing) {
            // Item type 1 opens the news web screen with two detail URLs: url hides comments and
            // carries the c parameter, url1 shows comments.
            if (allCollectData.get(i).getType() == 1) {
              Intent intent = new Intent(getContext(), WhiteWebUI.class);
              intent.putExtra("type", 1);
              intent.putExtra("title","我的收藏");
              intent.putExtra("news_id", Integer.parseInt(allCollectData.get(i).getContentId()));
              intent.putExtra("url",
                  HttpRequest.BASE_URL + "/news/detail.json?id=" + allCollectData.get(i).getContentId()
                      + "&displayComment=0&isRead=1" + "&c=" + mApplication.getC());
              intent.putExtra("url1",
                  HttpRequest.BASE_URL + "/news/detail.json?id=" + allCollectData.get(i).getContentId()
                      + "&displayComment=1&isRead=1");
              intent.putExtra("share_title", allCollectData.get(i).getContentTitle());
              intent.putExtra("share_imageurl", allCollectData.get(i).getContentImg());
              intent.putExtra("comment_count", String.valueOf(allCollectData.get(i).getContentCommentCount()));
              intent.putExtra("support_count", String.valueOf(allCollectData.get(i).getContentLikesCount()));
              intent.putExtra("is_liked", allCollectData.get(i).getContentUserLike());
              startActivity(intent);
             } else if (allCollectData.get(i).getType() == 5){
              if (allCollectData.get(i).getContentType() == 4 || allCollectData.get(i).getContentType() == 5) {
              } else {
                int topicid = Integer.parseInt(allCollectData.get(i).getContentId());
                ARouter.getInstance().build("/smarterlayer/activity/TopicDetailsActivityApp")
                    .withInt("id", topicid)
                    .navigation();
              }
            } else if (allCollectData.get(i).getType() == 3) {
              Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
              intent.putExtra("id",Integer.parseInt(allCollectData.get(i).getContentId()));
              intent.putExtra("share_imageurl", allCollectData.get(i).getContentImg());
              startActivity(intent);
            } else if (allCollectData.get(i).getType() == 4) {
              Intent intent = new Intent(getActivity(), BannerWebUI.class);
              intent.putExtra("title", "我的收藏");
              intent.putExtra("news_id",Integer.parseInt(allCollectData.get(i).getContentId()));
              intent.putExtra("type",4);
              intent.putExtra("url", allCollectData.get(i).getContentUrl());
              intent.putExtra("url1", allCollectData.get(i).getContentUrl());
              intent.putExtra("share_title", allCollectData.get(i).getContentTitle());
              intent.putExtra("share_imageurl", allCollectData.get(i).getContentImg());
              startActivity(intent);
            }
          }
        });

        all_collect_list.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
            // scrollState是状态，静止，滑动....,值分别为0 1 2 等,这里是停止以后0
            if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount()-1)
            ) {
              if (!isRefreshing && isHaveData) {
                page++;
                requestAllCollectData();
              }
            }
          }

          @Override
          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Swipe-to-refresh is enabled only while the first row's top sits exactly at the list
            // top, so a downward swipe mid-list scrolls instead. With no child views it stays
            // enabled.
            boolean enable = true;
            if(all_collect_list != null && all_collect_list.getChildCount() > 0){
              // check if the first item of the list is visible
              boolean firstItemVisible = all_collect_list.getFirstVisiblePosition() == 0;
              // check if the top of the first item is visible
              boolean topOfFirstItemVisible = all_collect_list.getChildAt(0).getTop() == 0;
              // enabling or disabling the refresh layout
              enable = firstItemVisible && topOfFirstItemVisible;
            }
            refreshLayout.setEnabled(enable);
          }
        });

        // Initial load of page 1.
        requestAllCollectData();

        // Pull-to-refresh restarts paging; onNext then clears the old rows because page is 1.
        refreshLayout.setOnRefreshListener(() -> {
          isHaveData = true;
          page = 1;
          requestAllCollectData();
        });

      }

  /**
   * 获取全部收藏的数据
   */
  private void requestAllCollectData() {
    // The list stays disabled until onCompleted or onError re-enables it.
    all_collect_list.setEnabled(false);
    isRefreshing = true;
    // Requests page size 6; the threshold in onNext must match this number. Work runs on the io
    // scheduler and callbacks on the main thread.
    HttpRequest.getZhdjApi().getCollection(type,mApplication.getC(),page,6)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ZhdjObjectData>() {
          @Override public void onCompleted() {
            all_collect_list.setEnabled(true);
          }

          // On failure the whole list is cleared and the empty view shown, whichever page was
          // being loaded.
          @Override public void onError(Throwable e) {
            all_collect_list.setEnabled(true);
            isRefreshing = false;
            dismiss();
            mEmptyView.setVisibility(View.VISIBLE);
            makeText("网络可能出现了一些问题。。");
            allCollectData.clear();
            //如果下啦失败，就清空数据，刷新列表
            mAllCollectAdapter.setData(allCollectData,false);
            mAllCollectAdapter.notifyDataSetChanged();
          }

          @Override public void onNext(ZhdjObjectData zhdjObjectData) {
            Log.e("查看第几页","" + page);
            isRefreshing = false;
            // A null results list is treated as an empty page.
            List<Result> mAllCollectDataTmp = zhdjObjectData.getData().getResults();
            if (mAllCollectDataTmp == null) mAllCollectDataTmp = new ArrayList<>();
            Log.e("查看第长度","" + mAllCollectDataTmp.size());
            //本次新增数据为0，就说明没有数据了。不去加载网络
            if (mAllCollectDataTmp == null || mAllCollectDataTmp.size() == 0 || mAllCollectDataTmp.size() < 6) isHaveData = false;
            if (page == 1) {
              //下拉刷新，清空数据，再重新获取
              allCollectData.clear();
              // A fresh first page also unchecks the shared select-all checkbox on CollectUI, held
              // in a static field.
              CollectUI.cbCheckAll.setChecked(false);
              isAdd = false;
            }else {
              isAdd = true;
            }
            allCollectData.addAll(mAllCollectDataTmp);
            //改变上面编辑的状态
            if (allCollectData.size() > 0) {
              all_collect_list.setVisibility(View.VISIBLE);
              // True is posted for any category whenever rows exist; false only for category 0
              // when empty.
              EventBus.getDefault().post(true, "no_collect_data");
              mEmptyView.setVisibility(View.GONE);
            } else {
              if (type == 0) {
                EventBus.getDefault().post(false, "no_collect_data");
              }
              mEmptyView.setVisibility(View.VISIBLE);
            }
            //刷新列表
            mAllCollectAdapter.setData(allCollectData,isAdd);
            //>5说明还有数据
            if (allCollectData.size() != 0 && mAllCollectDataTmp.size()<6) {
              mTvFoot.setText("已显示全部");
            } else {
              mTvFoot.setText("");
            }
            //一切完毕，关闭对话框
            dismiss();
          }
        });

  }
  private void dismiss() {
    // Stops the spinner only if it is showing; post runs the change later on the view's message
    // queue.
    if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.post(new Runnable() {
        @Override public void run() {
          refreshLayout.setRefreshing(false);
        }
      });
    }
  }
  public AllCollectAdapter getAllCollectAdapter() {
    return mAllCollectAdapter;
  }

  /**
   * Clears local rows and refetches from page 1, re-enabling load-more.
   */
  public void setResetData() {
    allCollectData.clear();
    // Paging restarts from page 1.
    isHaveData = true;
    page = 1;
    requestAllCollectData();
  }

  /**
   * Finds the first row whose contentId equals the event id. The local type is the event's action:
   * 1 adds a like and marks it liked, 2 adds a comment, anything else adds both. The adapter is
   * not told here.
   */
  @Subscriber(tag = "change_news_data")
  private void changeDataEvent(ChangeDataBean data) {
    int id = data.getId();
    int type = data.getType();
    for (int i = 0; i < allCollectData.size(); i++) {
      Result d = allCollectData.get(i);
      if (Integer.parseInt(d.getContentId()) == id){
        if (type == 1) {
          d.setContentLikesCount(d.getContentLikesCount() + 1);
          d.setContentUserLike(1);
        } else if (type == 2) {
          d.setContentCommentCount(d.getContentCommentCount() + 1);
        } else {
          d.setContentCommentCount(d.getContentCommentCount() + 1);
          d.setContentLikesCount(d.getContentLikesCount() + 1);
        }
        Log.d("112233",d.getContentId());
        allCollectData.set(i,d);
        break;
      }
    }
  }

  /**
   * ids is a comma-separated list matched against each row's getId, not its contentId; each id
   * removes at most one row. Example: "12,15" removes the rows with ids 12 and 15. Nothing happens
   * when the list is already empty.
   */
  @Subscriber(tag = "delete_collect")
  private void deleteCollectEvent(String ids) {
    if (allCollectData.size() > 0) {
      List<String> paramStrings = Arrays.asList(ids.split(","));
      for (int i = 0; i < paramStrings.size(); i++) {
        for (int j = 0; j < allCollectData.size(); j++) {
          if (paramStrings.get(i).equals(String.valueOf(allCollectData.get(j).getId()))) {
            allCollectData.remove(j);
            break;
          }
        }
      }
      if (allCollectData.size() > 0) {
        mEmptyView.setVisibility(View.GONE);
        all_collect_list.setVisibility(View.VISIBLE);
      } else {
        if (type == 0) {
          EventBus.getDefault().post(false, "no_collect_data");
        }
        mEmptyView.setVisibility(View.VISIBLE);
        // With every row gone, refresh is re-enabled so the user can pull to reload.
        refreshLayout.setEnabled(true);
        all_collect_list.setVisibility(View.GONE);
      }
      // Hands the adapter the trimmed list as a replacement, not an append.
      mAllCollectAdapter.setData(allCollectData, false);
    }
  }

}
