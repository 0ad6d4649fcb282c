/*
 * Connects HorizontalIndexActivity's annotated fields and its click handler to views found under a
 * given source view. The constructor looks up each required id, casts the view to the field's
 * type, and attaches to the five clickable views a debouncing listener that forwards to
 * onViewClicked. It keeps those five views so unbind can detach their listeners. unbind nulls
 * every bound field, listener and the target, so a second call throws.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class HorizontalIndexActivity_ViewBinding<T extends HorizontalIndexActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View tvLocationNameView;

  private View layoutPriceView;

  private View layoutCostView;

  private View layoutProfitView;

  private View tvBackView;

  @UiThread
  public HorizontalIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'mTvLocationName' and method 'onViewClicked'");
    target.mTvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'mTvLocationName'", TextView.class);
    tvLocationNameView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEggPrice = Utils.findRequiredViewAsType(source, R.id.tv_egg_price, "field 'mTvEggPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_price, "field 'mLayoutPrice' and method 'onViewClicked'");
    target.mLayoutPrice = Utils.castView(view, R.id.layout_price, "field 'mLayoutPrice'", FrameLayout.class);
    layoutPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEggCost = Utils.findRequiredViewAsType(source, R.id.tv_egg_cost, "field 'mTvEggCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cost, "field 'mLayoutCost' and method 'onViewClicked'");
    target.mLayoutCost = Utils.castView(view, R.id.layout_cost, "field 'mLayoutCost'", FrameLayout.class);
    layoutCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEggProfit = Utils.findRequiredViewAsType(source, R.id.tv_egg_profit, "field 'mTvEggProfit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_profit, "field 'mLayoutProfit' and method 'onViewClicked'");
    target.mLayoutProfit = Utils.castView(view, R.id.layout_profit, "field 'mLayoutProfit'", FrameLayout.class);
    layoutProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutProductMarketContainer = Utils.findRequiredViewAsType(source, R.id.layout_product_market_container, "field 'mLayoutProductMarketContainer'", FrameLayout.class);
    // tv_back has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    // Guard against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLocationName = null;
    target.mTvTitle = null;
    target.mTvEggPrice = null;
    target.mLayoutPrice = null;
    target.mTvEggCost = null;
    target.mLayoutCost = null;
    target.mTvEggProfit = null;
    target.mLayoutProfit = null;
    target.mLayoutProductMarketContainer = null;

    // Clearing the listeners means the views no longer hold target through the anonymous listener
    // classes.
    tvLocationNameView.setOnClickListener(null);
    tvLocationNameView = null;
    layoutPriceView.setOnClickListener(null);
    layoutPriceView = null;
    layoutCostView.setOnClickListener(null);
    layoutCostView = null;
    layoutProfitView.setOnClickListener(null);
    layoutProfitView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
