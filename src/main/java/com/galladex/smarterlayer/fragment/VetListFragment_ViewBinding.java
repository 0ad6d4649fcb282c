/*
 * Connects the vet list fragment to a list and its pull-to-refresh container. Both views are
 * required and are simply assigned, with no listeners, so unbind only nulls the two fields and the
 * target.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds VetListFragment's views by id; unbind clears them again and may run only once.
 */
public class VetListFragment_ViewBinding<T extends VetListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VetListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvVet = Utils.findRequiredViewAsType(source, R.id.lv_vet, "field 'mLvVet'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvVet = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
