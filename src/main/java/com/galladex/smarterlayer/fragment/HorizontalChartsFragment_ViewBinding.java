/*
 * Binds and releases the fragment's three chart views. The constructor looks each one up by id in
 * the inflated view and assigns it to the fragment's field, and unbind sets those fields back to
 * null.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.galladex.smarterlayer.R;

public class HorizontalChartsFragment_ViewBinding<T extends HorizontalChartsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HorizontalChartsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", CombinedChart.class);
    target.mIvMarketNoData = Utils.findRequiredViewAsType(source, R.id.iv_market_no_data, "field 'mIvMarketNoData'", ImageView.class);
    target.mSimpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'mSimpleLoadingLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;
    target.mIvMarketNoData = null;
    target.mSimpleLoadingLayout = null;

    this.target = null;
  }
}
