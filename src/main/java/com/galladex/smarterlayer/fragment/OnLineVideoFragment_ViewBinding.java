/*
 * Connects OnLineVideoFragment's four view fields to the views with ids sr_video, lv_video,
 * ic_loading_layout and tv_show_new in the given view tree. Binding fails right away if one of
 * those views is missing or has another type. unbind nulls those fields and the target, so a
 * second call throws IllegalStateException.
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

public class OnLineVideoFragment_ViewBinding<T extends OnLineVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnLineVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names only serve the error message raised when a view is missing or has the
    // wrong type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_video, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'mListView'", ListView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ic_loading_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_show_new, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mFrameLayout = null;
    target.mTextView = null;

    this.target = null;
  }
}
