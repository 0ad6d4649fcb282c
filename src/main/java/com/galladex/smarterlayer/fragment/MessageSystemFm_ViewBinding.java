/*
 * Connects the system-message fragment to a swipe-menu list and its pull-to-refresh container.
 * Both views are required, and neither gets a listener here, so unbind only has to null the two
 * fields and the target.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds MessageSystemFm's views by id; unbind clears them again and may run only once.
 */
public class MessageSystemFm_ViewBinding<T extends MessageSystemFm> implements Unbinder {
  protected T target;

  @UiThread
  public MessageSystemFm_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_message, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because there is no listener to detach, unbind needs no view reference of its own; the null
    // target alone signals an earlier unbind and makes this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
