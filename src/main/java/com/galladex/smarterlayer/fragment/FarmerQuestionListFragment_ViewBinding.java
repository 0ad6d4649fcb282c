/*
 * Fills FarmerQuestionListFragment's loading layout, refresh layout, question list and empty-state
 * layout from the inflated view, and clears the four fields again in unbind. No view gets a
 * listener, so unbind has no views of its own to release.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds FarmerQuestionListFragment's views by id; unbind clears them again and may run only once.
 */
public class FarmerQuestionListFragment_ViewBinding<T extends FarmerQuestionListFragment> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind treats that as already cleared.
   */
  protected T target;

  @UiThread
  public FarmerQuestionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'mRvQuestion'", RecyclerView.class);
    target.mFarmerEmptyQuestionLayout = Utils.findRequiredViewAsType(source, R.id.farmer_empty_question_layout, "field 'mFarmerEmptyQuestionLayout'", LinearLayout.class);
  }

  /**
   * CallSuper: a subclass overriding unbind has to call this one so the four fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mRvQuestion = null;
    target.mFarmerEmptyQuestionLayout = null;

    // Cleared after the fields, so a second call fails at the null check.
    this.target = null;
  }
}
