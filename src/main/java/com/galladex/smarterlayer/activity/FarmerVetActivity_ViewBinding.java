/*
 * Finds FarmerVetActivity's title bar, tab strip and pager inside source, stores five of them in
 * the activity's fields and wires three debounced click listeners. back and right_iv pass the
 * tapped view to onViewClicked(View). btn_seek_help has no field and passes it to onClick(View).
 * unbind nulls the five fields and detaches all three listeners through the kept views.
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

/**
 * Binds FarmerVetActivity's views by id and routes taps on btn_seek_help, back, right_iv to onClick
 * / onViewClicked; unbind clears them again and may run only once.
 */
public class FarmerVetActivity_ViewBinding<T extends FarmerVetActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  private View viewRightIv;
  private View viewBtnSeekHelp;

  @UiThread
  public FarmerVetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // The single lookup is reused; castView throws if back is not an ImageView.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'mRightIv' and method 'onViewClicked'");
    target.mRightIv = Utils.castView(view, R.id.right_iv, "field 'mRightIv'", ImageView.class);
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only references are stored; nothing here links mTabLayout to mVpVet, so the activity has to
    // do that itself.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpVet = Utils.findRequiredViewAsType(source, R.id.vp_vet, "field 'mVpVet'", ViewPager.class);
    // With no field for btn_seek_help, viewBtnSeekHelp is the only reference unbind has to detach
    // this listener.
    view = Utils.findRequiredView(source, R.id.btn_seek_help, "method 'onClick'");
    viewBtnSeekHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike back and right_iv, this tap goes to onClick, not onViewClicked.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mRightIv = null;
    target.mTabLayout = null;
    target.mVpVet = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    // Each listener captured target, so it has to be removed before the view reference is dropped.
    viewBtnSeekHelp.setOnClickListener(null);
    viewBtnSeekHelp = null;

    // Set last, so a second unbind fails the null check.
    this.target = null;
  }
}
