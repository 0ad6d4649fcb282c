/*
 * Connects seven IndexChartFragment fields to views in its layout and routes clicks on the "more"
 * text to the fragment's onClick. The constructor finds each view by id, casting where needed, and
 * keeps the clickable view so unbind can remove its listener. unbind must be called once, after
 * which every field is null.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.MyLineChartMarket;

public class IndexChartFragment_ViewBinding<T extends IndexChartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View tvIndexMoreView;

  @UiThread
  public IndexChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMyLineChart = Utils.findRequiredViewAsType(source, R.id.mlc_chart, "field 'mMyLineChart'", MyLineChartMarket.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mTvNewPrice'", TextView.class);
    target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
    target.mTvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChangePrice'", TextView.class);
    target.mTvIndexUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvIndexUnit'", TextView.class);
    // The view is found once as a plain View and then cast, so one instance serves both as the
    // field value and as the view that gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_index_more, "field 'mTvIndexMore' and method 'onClick'");
    target.mTvIndexMore = Utils.castView(view, R.id.tv_index_more, "field 'mTvIndexMore'", TextView.class);
    tvIndexMoreView = view;
    // DebouncingOnClickListener drops rapid repeated clicks and passes the rest to onClick, which
    // opens the full index screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'mIvNoData'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMyLineChart = null;
    target.mTvNewPrice = null;
    target.simpleLoadingLayout = null;
    target.mTvChangePrice = null;
    target.mTvIndexUnit = null;
    target.mTvIndexMore = null;
    target.mIvNoData = null;

    // The listener is removed before the reference is dropped so the view no longer calls into the
    // released fragment.
    tvIndexMoreView.setOnClickListener(null);
    tvIndexMoreView = null;

    this.target = null;
  }
}
