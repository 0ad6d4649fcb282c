/*
 * Finds the message list, its pull-to-refresh layout and the empty-state panel in the source view
 * and stores them in a MessageCommentFm's fields. unbind nulls the three fields and the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galladex.smarterlayer.R;

public class MessageCommentFm_ViewBinding<T extends MessageCommentFm> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCommentFm_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks that id or the view has
    // another type. The fragment therefore never gets a null or wrongly typed view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_message, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llNoMessage = null;

    this.target = null;
  }
}
