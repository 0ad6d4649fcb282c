/*
 * Connects the themed information list fragment to its layout: the list, a loading overlay, the
 * pull-to-refresh container and a "show new" text. All four views are required and none gets a
 * listener, so unbind only nulls the fields and then the target.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds ThemeInformationFragment's views by id; unbind clears them again and may run only once.
 */
public class ThemeInformationFragment_ViewBinding<T extends ThemeInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.informationList = Utils.findRequiredViewAsType(source, R.id.information_list, "field 'informationList'", ListView.class);
    target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
    // The id refresh_layout is shared with the vet list and vet question fragments; each binding
    // looks it up only inside its own source view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mTvShowNew = Utils.findRequiredViewAsType(source, R.id.tv_show_new, "field 'mTvShowNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.informationList = null;
    target.simpleLoadingLayout = null;
    target.refreshLayout = null;
    target.mTvShowNew = null;

    // Clearing the target last is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
