/*
 * Binds the views of a StatementFragment's layout to its fields and clears them again. The
 * constructor looks up each id in the given root view and casts it to the field's type, failing
 * with the quoted field name if a view is missing or has another type. unbind nulls the same
 * fields and can succeed only once.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.MyBarChart;

/**
 * Holds the fragment from construction until unbind; a null target marks the binding as released.
 */
public class StatementFragment_ViewBinding<T extends StatementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StatementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.eggBarChart = Utils.findRequiredViewAsType(source, R.id.mbc_egg, "field 'eggBarChart'", MyBarChart.class);
    target.materialsBarChart = Utils.findRequiredViewAsType(source, R.id.mbc_materials, "field 'materialsBarChart'", MyBarChart.class);
    target.diesMyBarChart = Utils.findRequiredViewAsType(source, R.id.mbc_dies, "field 'diesMyBarChart'", MyBarChart.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mLlChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'mLlChart'", LinearLayout.class);
    target.mTvEggAvg = Utils.findRequiredViewAsType(source, R.id.tv_egg_avg, "field 'mTvEggAvg'", TextView.class);
    target.mTvEggTotal = Utils.findRequiredViewAsType(source, R.id.tv_egg_total, "field 'mTvEggTotal'", TextView.class);
    target.mTvConsumeAvg = Utils.findRequiredViewAsType(source, R.id.tv_consume_avg, "field 'mTvConsumeAvg'", TextView.class);
    target.mTvConsumeTotal = Utils.findRequiredViewAsType(source, R.id.tv_consume_total, "field 'mTvConsumeTotal'", TextView.class);
    target.mTvEliminateAvg = Utils.findRequiredViewAsType(source, R.id.tv_eliminate_avg, "field 'mTvEliminateAvg'", TextView.class);
    target.mTvEliminateTotal = Utils.findRequiredViewAsType(source, R.id.tv_eliminate_total, "field 'mTvEliminateTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eggBarChart = null;
    target.materialsBarChart = null;
    target.diesMyBarChart = null;
    target.mFrameLayout = null;
    target.mLlChart = null;
    target.mTvEggAvg = null;
    target.mTvEggTotal = null;
    target.mTvConsumeAvg = null;
    target.mTvConsumeTotal = null;
    target.mTvEliminateAvg = null;
    target.mTvEliminateTotal = null;

    // Dropping the reference lets the fragment be garbage collected even if this binder object is
    // kept.
    this.target = null;
  }
}
