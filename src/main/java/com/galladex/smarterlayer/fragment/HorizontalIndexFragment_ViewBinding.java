/*
 * Connects HorizontalIndexFragment to its layout: the chart container, three period tabs (day,
 * month, year) and a unit label are stored in its fields, and each tab gets a debouncing listener
 * that hands the tapped view to onViewClicked. unbind nulls the five fields, detaches the three
 * listeners and clears target, in that order.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds HorizontalIndexFragment's views by id and routes taps on tv_year, tv_month, tv_day to
 * onViewClicked; unbind clears them again and may run only once.
 */
public class HorizontalIndexFragment_ViewBinding<T extends HorizontalIndexFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvDay;
  private View viewTvMonth;
  private View viewTvYear;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners.
   */
  @UiThread
  public HorizontalIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.mLayoutChartsContainer = Utils.findRequiredViewAsType(source, R.id.layout_charts_container, "field 'mLayoutChartsContainer'", FrameLayout.class);
    // The three tabs share onViewClicked, so the view passed in is all that tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'mTvDay' and method 'onViewClicked'");
    target.mTvDay = Utils.castView(view, R.id.tv_day, "field 'mTvDay'", TextView.class);
    viewTvDay = view;
    // DebouncingOnClickListener drops any tap that arrives before the reset posted by the last tap
    // runs on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvYear' and method 'onViewClicked'");
    target.mTvYear = Utils.castView(view, R.id.tv_year, "field 'mTvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unit label is display only and gets no listener.
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutChartsContainer = null;
    target.mTvDay = null;
    target.mTvMonth = null;
    target.mTvYear = null;
    target.mTvUnit = null;

    // Only the tabs were given listeners, so only those three are detached.
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;

    // Cleared last, so a repeat unbind throws at the check instead of on a nulled view.
    this.target = null;
  }
}
