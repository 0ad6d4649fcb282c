/*
 * Binds HotTopicFragment's list and refresh views from an inflated layout and clears them again.
 * The constructor finds each view by id and assigns it to the target's fields, and it throws if a
 * view is missing or of the wrong type. unbind sets those fields and the target to null.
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

public class HotTopicFragment_ViewBinding<T extends HotTopicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotTopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvHotTopic = Utils.findRequiredViewAsType(source, R.id.lv_hot_topic, "field 'mLvHotTopic'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_hot_topic, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvHotTopic = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
