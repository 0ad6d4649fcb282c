/*
 * Binds the fragment's four annotated view fields by looking up each id in the inflated layout,
 * failing at once if a view is missing or of another type, and unbind sets those fields back to
 * null.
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

public class LiveVideosFragment_ViewBinding<T extends LiveVideosFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveVideosFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries the field name so a missing or mistyped view is reported against that
    // field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_index_video, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_show_new, "field 'mTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_livevideo, "field 'mListView'", ListView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ic_loading_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is cleared below, a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mTextView = null;
    target.mListView = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
