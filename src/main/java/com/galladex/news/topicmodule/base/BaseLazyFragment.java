/*
 * Delays a subclass's one-time loading until its view exists and it is visible to the user.
 * loadViewLayout builds and caches the root view and marks it created. setUserVisibleHint and
 * onResume record visibility and call lazyLoad, which fires fgIsShow once when visible, first and
 * created all hold. Each time the fragment is hidden, fgIsHide runs.
 */
package com.galladex.news.topicmodule.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 懒加载
 */

public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Cleared after fgIsShow runs, so the load fires at most once per fragment instance.
     */
    private boolean isFirst = true;
    private boolean isCreate = false;
    private boolean isVisible;
    private View mRootView;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        // The cached root view is returned when the view is recreated, so createView runs once per
        // instance.
        if (mRootView == null) {
            mRootView = createView(inflater);
        }
        isCreate = true;
        return mRootView;
    }

    public abstract View createView(LayoutInflater inflater);

    @Override
    public void initData() {

    }

    /**
     * 获取显示隐藏状态
     *
     * @param isVisibleToUser 是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("112233", isVisibleToUser + "");
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            fgIsHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint can arrive before the view exists, when isCreate is still false; resuming later
        // retries the load.
        if (isVisible) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isVisible && isFirst && isCreate) {//第一次执行
            isFirst = false;
            fgIsShow();
        }
    }

    /**
     * 懒加载
     */
    public abstract void fgIsShow();

    /**
     * Fragment隐藏时的操作,子类可重写
     */
    public void fgIsHide() {

    }
}
