/*
 * Puts a MarketPriceFragment's views into its fields and sends taps on the location name to its
 * onClick handler. The constructor finds each required view in the source view, casts it and
 * assigns it to the target's matching field. It also keeps the location-name view so the click
 * listener can be removed later. unbind reverses all of this and drops the target, so a second
 * call throws.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class MarketPriceFragment_ViewBinding<T extends MarketPriceFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the target's own field is nulled
   * first.
   */
  private View tvLocationNameView;

  @UiThread
  public MarketPriceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is looked up without a cast first because it gets both a field and a click
    // listener. The description names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'mTvLocationName' and method 'onClick'");
    target.mTvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'mTvLocationName'", TextView.class);
    tvLocationNameView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'mTvRefreshTime'", TextView.class);
    target.mRvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'mRvPrice'", RecyclerView.class);
    target.mTvRefreshTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time_show, "field 'mTvRefreshTimeShow'", TextView.class);
    target.mIvMarketNoData = Utils.findRequiredViewAsType(source, R.id.iv_market_no_data, "field 'mIvMarketNoData'", ImageView.class);
    target.mTvInputAddress = Utils.findRequiredViewAsType(source, R.id.tv_input_address, "field 'mTvInputAddress'", TextView.class);
    target.mLayoutNoLocation = Utils.findRequiredViewAsType(source, R.id.layout_no_location, "field 'mLayoutNoLocation'", LinearLayout.class);
    target.mSimpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'mSimpleLoadingLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeat call finds null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLocationName = null;
    target.mTvRefreshTime = null;
    target.mRvPrice = null;
    target.mTvRefreshTimeShow = null;
    target.mIvMarketNoData = null;
    target.mTvInputAddress = null;
    target.mLayoutNoLocation = null;
    target.mSimpleLoadingLayout = null;

    tvLocationNameView.setOnClickListener(null);
    tvLocationNameView = null;

    this.target = null;
  }
}
