/*
 * The constructor looks up four views and sets two tap listeners, keeping each tapped view in a
 * field so unbind can detach its listener; unbind clears the activity's fields and listeners and
 * nulls target last, which is what makes a second call throw.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds HorizontalMarketActivity's views by id and routes taps on tv_back, tv_location_name to
 * onViewClicked; unbind clears them again and may run only once.
 */
public class HorizontalMarketActivity_ViewBinding<T extends HorizontalMarketActivity> implements Unbinder {
  protected T target;

  private View viewTvLocationName;
  private View viewTvBack;

  @UiThread
  public HorizontalMarketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvProductType = Utils.findRequiredViewAsType(source, R.id.rv_product_type, "field 'mRvProductType'", RecyclerView.class);
    target.mLayoutProductMarketContainer = Utils.findRequiredViewAsType(source, R.id.layout_product_market_container, "field 'mLayoutProductMarketContainer'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the mTvLocationName field and its listener; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'mTvLocationName' and method 'onViewClicked'");
    target.mTvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'mTvLocationName'", TextView.class);
    viewTvLocationName = view;
    // DebouncingOnClickListener ignores a further tap until the re-enable step it posts to the
    // main thread has run, so a double tap triggers only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The location tap calls the no-argument onViewClicked, while the back tap below passes
        // the tapped view to the one-argument form.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check limits unbinding to one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProductType = null;
    target.mLayoutProductMarketContainer = null;
    target.mTvTitle = null;
    target.mTvLocationName = null;

    viewTvLocationName.setOnClickListener(null);
    viewTvLocationName = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}
