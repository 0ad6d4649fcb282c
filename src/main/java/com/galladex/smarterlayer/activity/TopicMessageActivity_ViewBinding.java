/*
 * Binds TopicMessageActivity's annotated views from a source view and sends taps on the back and
 * more icons to setOnclick through debouncing listeners. The two clickable views are also kept in
 * fields so unbind can remove their listeners. unbind nulls every bound field and throws if the
 * bindings were already cleared.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class TopicMessageActivity_ViewBinding<T extends TopicMessageActivity> implements Unbinder {
  protected T target;

  private View view2131755291;

  private View view2131756903;

  @UiThread
  public TopicMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // mismatch fails at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_mytopic, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_mytopic, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'setOnclick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    view2131755291 = view;
    // The debouncing listener drops a second tap that arrives while an earlier click is still
    // being handled, so setOnclick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veter_user, "field 'ivMore' and method 'setOnclick'");
    target.ivMore = Utils.castView(view, R.id.iv_veter_user, "field 'ivMore'", ImageView.class);
    view2131756903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivMore = null;

    // Detaching the listeners drops their references to the target, so the listeners cannot call
    // back into it after unbind.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131756903.setOnClickListener(null);
    view2131756903 = null;

    this.target = null;
  }
}
