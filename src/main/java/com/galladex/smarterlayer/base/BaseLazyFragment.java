/*
 * Defers a fragment's first-show work until its view exists and it is marked visible:
 * loadViewLayout builds and caches the root view, setUserVisibleHint and onResume both try
 * lazyLoad, and fgIsShow runs at most once per instance while fgIsHide runs on every hide hint.
 */
package com.galladex.smarterlayer.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.galladex.smarterlayer.ui.BaseFragment;

public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isFirst = true;
    private View mRootView;
    private boolean isVisible;
    private boolean isCreate = false;

    @Override
    public void initData() {
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        if (mRootView == null) {
            mRootView = createView(inflater);
        }
        isCreate = true;
        return mRootView;
    }

    public abstract void fgIsShow();

    public abstract View createView(LayoutInflater inflater);

    public void fgIsHide(){}

    // 通过此函数判断fragment的显示和隐藏在此监听tap切换
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("112233", "" + isVisibleToUser);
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
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * Needs all three flags; if the visible hint arrives before loadViewLayout, nothing fires
     * until a later onResume finds isVisible still true.
     */
    private void lazyLoad() {
        if (!isVisible || !isFirst || !isCreate) {
            return;// 不显示,不是第一次,没有创建
        } else {
            isFirst = false;
            fgIsShow();
        }
    }


}
