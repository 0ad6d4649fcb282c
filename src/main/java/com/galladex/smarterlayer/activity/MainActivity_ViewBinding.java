/*
 * Connects MainActivity to its layout through ButterKnife. The constructor finds five tab
 * TextViews in the source view and stores each in a field of the target. A tap on any of them goes
 * to the target's single onClick, which receives the tapped view and must tell the tabs apart by
 * it. Each tab view is also kept here so that unbind can still detach its listener after the
 * target's fields are nulled. The constructor must run on the UI thread after the layout is
 * inflated.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Wires the five bottom tabs of MainActivity to their fields and to onClick; unbind reverses this
 * and may run only once.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until the last step of unbind, and the null check in unbind is made against it.
   */
  protected T target;

  /**
   * These copies stay set after the target's fields are nulled, so unbind can still reach each
   * view to remove its listener.
   */
  private View viewTvTabMain;
  private View viewTvTabInformation;
  private View viewTvTabProduce;
  private View viewTvTabDeal;
  private View viewTvTabManage;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception text when the id is absent, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_tab_main, "field 'mTvTabMain' and method 'onClick'");
    target.mTvTabMain = Utils.castView(view, R.id.tv_tab_main, "field 'mTvTabMain'", TextView.class);
    viewTvTabMain = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_information, "field 'mTvTabInformation' and method 'onClick'");
    target.mTvTabInformation = Utils.castView(view, R.id.tv_tab_information, "field 'mTvTabInformation'", TextView.class);
    viewTvTabInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_produce, "field 'mTvTabProduce' and method 'onClick'");
    target.mTvTabProduce = Utils.castView(view, R.id.tv_tab_produce, "field 'mTvTabProduce'", TextView.class);
    viewTvTabProduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_deal, "field 'mTvTabDeal' and method 'onClick'");
    target.mTvTabDeal = Utils.castView(view, R.id.tv_tab_deal, "field 'mTvTabDeal'", TextView.class);
    viewTvTabDeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_manage, "field 'mTvTabManage' and method 'onClick'");
    target.mTvTabManage = Utils.castView(view, R.id.tv_tab_manage, "field 'mTvTabManage'", TextView.class);
    viewTvTabManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTabMain = null;
    target.mTvTabInformation = null;
    target.mTvTabProduce = null;
    target.mTvTabDeal = null;
    target.mTvTabManage = null;

    // Clearing the listener drops the anonymous class that captured target, so the views no longer
    // hold the activity.
    viewTvTabMain.setOnClickListener(null);
    viewTvTabMain = null;
    viewTvTabInformation.setOnClickListener(null);
    viewTvTabInformation = null;
    viewTvTabProduce.setOnClickListener(null);
    viewTvTabProduce = null;
    viewTvTabDeal.setOnClickListener(null);
    viewTvTabDeal = null;
    viewTvTabManage.setOnClickListener(null);
    viewTvTabManage = null;

    this.target = null;
  }
}
