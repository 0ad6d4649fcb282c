/*
 * Connects the plan fragment's fields and click handling to its layout. The constructor looks up
 * each view by id, assigns it to the matching field on the target, and attaches click listeners on
 * the three stage headers and the full-plan view that forward to the target's onClick. unbind
 * reverses this by nulling the fields, removing those listeners and dropping the target, so it can
 * run only once per binding.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class ProducePlanFragment_ViewBinding<T extends ProducePlanFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null target marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach their click listeners. siyangView, siweiView, mianyiView and
   * fullPlanView are the four clickable views.
   */
  private View siyangView;

  private View siweiView;

  private View mianyiView;

  private View fullPlanView;

  @UiThread
  public ProducePlanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description if the layout lacks this
    // id. castView then checks that the view is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.layout_siyang_planc, "field 'mLayoutSiyang' and method 'onClick'");
    target.mLayoutSiyang = Utils.castView(view, R.id.layout_siyang_planc, "field 'mLayoutSiyang'", LinearLayout.class);
    siyangView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap gives one onClick
    // call on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_siwei_planc, "field 'mLayoutSiwei' and method 'onClick'");
    target.mLayoutSiwei = Utils.castView(view, R.id.layout_siwei_planc, "field 'mLayoutSiwei'", LinearLayout.class);
    siweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mianyi_planc, "field 'mLayoutMianyi' and method 'onClick'");
    target.mLayoutMianyi = Utils.castView(view, R.id.layout_mianyi_planc, "field 'mLayoutMianyi'", LinearLayout.class);
    mianyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These rows and titles need no listener, so each is found and type-checked in one step.
    target.mTvLeftOne = Utils.findRequiredViewAsType(source, R.id.tv_left_one, "field 'mTvLeftOne'", TextView.class);
    target.mTvRightOne = Utils.findRequiredViewAsType(source, R.id.tv_right_one, "field 'mTvRightOne'", TextView.class);
    target.mTvLeftTwo = Utils.findRequiredViewAsType(source, R.id.tv_left_two, "field 'mTvLeftTwo'", TextView.class);
    target.mTvRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'mTvRightTwo'", TextView.class);
    target.mTvLeftThree = Utils.findRequiredViewAsType(source, R.id.tv_left_three, "field 'mTvLeftThree'", TextView.class);
    target.mTvRightThree = Utils.findRequiredViewAsType(source, R.id.tv_right_three, "field 'mTvRightThree'", TextView.class);
    target.mTvLeftFour = Utils.findRequiredViewAsType(source, R.id.tv_left_four, "field 'mTvLeftFour'", TextView.class);
    target.mTvRightFour = Utils.findRequiredViewAsType(source, R.id.tv_right_four, "field 'mTvRightFour'", TextView.class);
    target.mTvLeftFive = Utils.findRequiredViewAsType(source, R.id.tv_left_five, "field 'mTvLeftFive'", TextView.class);
    target.mTvRightFive = Utils.findRequiredViewAsType(source, R.id.tv_right_five, "field 'mTvRightFive'", TextView.class);
    target.mTvLeftSix = Utils.findRequiredViewAsType(source, R.id.tv_left_six, "field 'mTvLeftSix'", TextView.class);
    target.mTvRightSix = Utils.findRequiredViewAsType(source, R.id.tv_right_six, "field 'mTvRightSix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_full_plan, "field 'mTvFullPlan' and method 'onClick'");
    target.mTvFullPlan = Utils.castView(view, R.id.tv_full_plan, "field 'mTvFullPlan'", TextView.class);
    fullPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_typeone, "field 'mTvTitleNameOne'", TextView.class);
    target.mTvTitleNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_typetwo, "field 'mTvTitleNameTwo'", TextView.class);
    target.mTvTitleNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_typethree, "field 'mTvTitleNameThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutSiyang = null;
    target.mLayoutSiwei = null;
    target.mLayoutMianyi = null;
    target.mTvLeftOne = null;
    target.mTvRightOne = null;
    target.mTvLeftTwo = null;
    target.mTvRightTwo = null;
    target.mTvLeftThree = null;
    target.mTvRightThree = null;
    target.mTvLeftFour = null;
    target.mTvRightFour = null;
    target.mTvLeftFive = null;
    target.mTvRightFive = null;
    target.mTvLeftSix = null;
    target.mTvRightSix = null;
    target.mTvFullPlan = null;
    target.mTvTitleNameOne = null;
    target.mTvTitleNameTwo = null;
    target.mTvTitleNameThree = null;

    // Removing each listener stops the views from holding the anonymous listener that refers back
    // to the fragment.
    siyangView.setOnClickListener(null);
    siyangView = null;
    siweiView.setOnClickListener(null);
    siweiView = null;
    mianyiView.setOnClickListener(null);
    mianyiView = null;
    fullPlanView.setOnClickListener(null);
    fullPlanView = null;

    this.target = null;
  }
}
