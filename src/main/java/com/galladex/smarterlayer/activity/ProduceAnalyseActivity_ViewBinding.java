/*
 * Looks up ProduceAnalyseActivity's views by id and assigns them to its fields. These are a farm
 * label, title-bar pieces, four MyLineChart charts with their four container layouts, a batch
 * label and a loading frame. Four views (ll_chang, back, ll_dong and tv_batch) forward their
 * clicks to the single onViewClicked method, which has to tell them apart by view id. unbind nulls
 * every assigned field and removes the four listeners, and it may run only once.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.MyLineChart;

public class ProduceAnalyseActivity_ViewBinding<T extends ProduceAnalyseActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View viewLlChang;
  private View viewBack;
  private View viewLlDong;
  private View viewTvBatch;

  @UiThread
  public ProduceAnalyseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found, cast into the field, stored, and then
    // given a listener.
    View view;
    target.mTvFarm = Utils.findRequiredViewAsType(source, R.id.tv_farm, "field 'mTvFarm'", TextView.class);
    // The description string names the field and method in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_chang, "field 'mLlChang' and method 'onViewClicked'");
    target.mLlChang = Utils.castView(view, R.id.ll_chang, "field 'mLlChang'", LinearLayout.class);
    viewLlChang = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dong, "field 'mLlDong' and method 'onViewClicked'");
    target.mLlDong = Utils.castView(view, R.id.ll_dong, "field 'mLlDong'", LinearLayout.class);
    viewLlDong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    // Each chart id must be a MyLineChart in the layout, or the cast fails with an exception.
    target.mChartEgg = Utils.findRequiredViewAsType(source, R.id.chart_egg, "field 'mChartEgg'", MyLineChart.class);
    target.mChartConsume = Utils.findRequiredViewAsType(source, R.id.chart_consume, "field 'mChartConsume'", MyLineChart.class);
    target.mChartEliminate = Utils.findRequiredViewAsType(source, R.id.chart_eliminate, "field 'mChartEliminate'", MyLineChart.class);
    target.mChartConsumeEgg = Utils.findRequiredViewAsType(source, R.id.chart_consume_egg, "field 'mChartConsumeEgg'", MyLineChart.class);
    // tv_batch is the fourth view that shares onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_batch, "field 'mTvBatch' and method 'onViewClicked'");
    target.mTvBatch = Utils.castView(view, R.id.tv_batch, "field 'mTvBatch'", TextView.class);
    viewTvBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutEgg = Utils.findRequiredViewAsType(source, R.id.layout_egg, "field 'mLayoutEgg'", LinearLayout.class);
    target.mLayoutConsume = Utils.findRequiredViewAsType(source, R.id.layout_consume, "field 'mLayoutConsume'", LinearLayout.class);
    target.mLayoutEliminate = Utils.findRequiredViewAsType(source, R.id.layout_eliminate, "field 'mLayoutEliminate'", LinearLayout.class);
    target.mLayoutConsumeEgg = Utils.findRequiredViewAsType(source, R.id.layout_consume_egg, "field 'mLayoutConsumeEgg'", LinearLayout.class);
    // The loading frame is bound like the other plain views, with no listener.
    target.mSimpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'mSimpleLoadingLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released after unbinding.
    target.mTvFarm = null;
    target.mLlChang = null;
    target.mBack = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mLlDong = null;
    target.mRlTitle = null;
    target.mChartEgg = null;
    target.mChartConsume = null;
    target.mChartEliminate = null;
    target.mChartConsumeEgg = null;
    target.mTvBatch = null;
    target.mLayoutEgg = null;
    target.mLayoutConsume = null;
    target.mLayoutEliminate = null;
    target.mLayoutConsumeEgg = null;
    target.mSimpleLoadingLayout = null;

    // Clearing the listeners removes the anonymous listeners' references to the target.
    viewLlChang.setOnClickListener(null);
    viewLlChang = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlDong.setOnClickListener(null);
    viewLlDong = null;
    viewTvBatch.setOnClickListener(null);
    viewTvBatch = null;

    // Marks this binding as already cleared.
    this.target = null;
  }
}
