/*
 * Back is looked up first, since its one view fills both mBack and the setOnclick listener; the
 * title, refresh layout and list follow, and unbind clears the fields before detaching the
 * listener and dropping target.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds LikeDetailsActivity's views by id and routes taps on back to setOnclick; unbind clears them
 * again and may run only once.
 */
public class LikeDetailsActivity_ViewBinding<T extends LikeDetailsActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public LikeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the layout has no
    // back view.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'setOnclick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener uses the constructor's final target parameter, not the field, so clearing
        // the field alone would not stop taps; that is why unbind also removes the listener.
        target.setOnclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_message, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The list must be a SwipeMenuRecyclerView or a subclass, or the lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.tvTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
