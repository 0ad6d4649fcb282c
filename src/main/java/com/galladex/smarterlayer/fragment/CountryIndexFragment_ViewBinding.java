/*
 * Binds CountryIndexFragment's view fields to the views of an inflated layout and routes taps on
 * the three quotation rows to its onViewClicked. The constructor looks up each required id, checks
 * its type and stores it in the target's field; the three row views are also kept here so their
 * listeners can be removed later. unbind reverses this: it clears every field, detaches the
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class CountryIndexFragment_ViewBinding<T extends CountryIndexFragment> implements Unbinder {
  /**
   * The fragment whose fields are set; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this row's click listener; costView and profitView serve the
   * same purpose.
   */
  private View eggView;

  private View costView;

  private View profitView;

  @UiThread
  public CountryIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvEggPrice = Utils.findRequiredViewAsType(source, R.id.tv_egg_price, "field 'mTvEggPrice'", TextView.class);
    target.mTvEggPriceFluctuate = Utils.findRequiredViewAsType(source, R.id.tv_egg_price_fluctuate, "field 'mTvEggPriceFluctuate'", TextView.class);
    target.mTvEggProductUnit = Utils.findRequiredViewAsType(source, R.id.tv_egg_product_unit, "field 'mTvEggProductUnit'", TextView.class);
    target.mTvCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_cost_price, "field 'mTvCostPrice'", TextView.class);
    target.mTvCostPriceFluctuate = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_fluctuate, "field 'mTvCostPriceFluctuate'", TextView.class);
    target.mTvCostProductUnit = Utils.findRequiredViewAsType(source, R.id.tv_cost_product_unit, "field 'mTvCostProductUnit'", TextView.class);
    target.mTvProfitPrice = Utils.findRequiredViewAsType(source, R.id.tv_profit_price, "field 'mTvProfitPrice'", TextView.class);
    target.mTvProfitPriceFluctuate = Utils.findRequiredViewAsType(source, R.id.tv_profit_price_fluctuate, "field 'mTvProfitPriceFluctuate'", TextView.class);
    target.mTvProfitProductUnit = Utils.findRequiredViewAsType(source, R.id.tv_profit_product_unit, "field 'mTvProfitProductUnit'", TextView.class);
    // One view serves both as the field and as the click source, which is why the message names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.layout_egg, "field 'mLayoutEgg' and method 'onViewClicked'");
    target.mLayoutEgg = Utils.castView(view, R.id.layout_egg, "field 'mLayoutEgg'", LinearLayout.class);
    eggView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so one tap opens the detail
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cost, "field 'mLayoutCost' and method 'onViewClicked'");
    target.mLayoutCost = Utils.castView(view, R.id.layout_cost, "field 'mLayoutCost'", LinearLayout.class);
    costView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pofit, "field 'mLayoutPofit' and method 'onViewClicked'");
    target.mLayoutPofit = Utils.castView(view, R.id.layout_pofit, "field 'mLayoutPofit'", LinearLayout.class);
    profitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefreshTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time_show, "field 'mTvRefreshTimeShow'", TextView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; the fragment calls unbind once in onDestroyView for each
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTime = null;
    target.mTvEggPrice = null;
    target.mTvEggPriceFluctuate = null;
    target.mTvEggProductUnit = null;
    target.mTvCostPrice = null;
    target.mTvCostPriceFluctuate = null;
    target.mTvCostProductUnit = null;
    target.mTvProfitPrice = null;
    target.mTvProfitPriceFluctuate = null;
    target.mTvProfitProductUnit = null;
    target.mLayoutEgg = null;
    target.mLayoutCost = null;
    target.mLayoutPofit = null;
    target.mTvRefreshTimeShow = null;
    target.mIvNoData = null;
    target.mLl = null;

    // Removing the listeners stops the row views from keeping the fragment reachable through them.
    eggView.setOnClickListener(null);
    eggView = null;
    costView.setOnClickListener(null);
    costView = null;
    profitView.setOnClickListener(null);
    profitView = null;

    this.target = null;
  }
}
