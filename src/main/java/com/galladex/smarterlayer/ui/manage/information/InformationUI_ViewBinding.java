/*
 * Connects an InformationUI to its inflated layout by looking up four views under source and
 * storing them in the target's fields. Three of them also get a click listener that forwards the
 * tapped view to target.onClick, so the target must tell them apart by that view. The three
 * clicked views are kept here because unbind has to reach them after the target's fields are
 * nulled. The constructor must finish before the target touches those fields, and unbind ends the
 * binding.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds InformationUI's views by id and sends clicks on the sheet's three buttons to target.onClick;
 * unbind clears both again and may run only once.
 */
public class InformationUI_ViewBinding<T extends InformationUI> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null here marks a binding already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the two fields below do the same
   * for the other buttons.
   */
  private View view2131756840;

  private View view2131756841;

  private View view2131756842;

  @UiThread
  public InformationUI_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.tv_pop_camera, "field 'mTvPopCamera' and method 'onClick'");
    target.mTvPopCamera = Utils.castView(view, R.id.tv_pop_camera, "field 'mTvPopCamera'", TextView.class);
    view2131756840 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_photo, "field 'mTvPopPhoto' and method 'onClick'");
    target.mTvPopPhoto = Utils.castView(view, R.id.tv_pop_photo, "field 'mTvPopPhoto'", TextView.class);
    view2131756841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_cannel, "field 'mTvPopCannel' and method 'onClick'");
    target.mTvPopCannel = Utils.castView(view, R.id.tv_pop_cannel, "field 'mTvPopCannel'", TextView.class);
    view2131756842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom sheet is bound as a field only; it gets no listener and so has no saved view
    // here.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPopCamera = null;
    target.mTvPopPhoto = null;
    target.mTvPopCannel = null;
    target.bottomSheetLayout = null;

    // Listeners are removed through the saved views rather than the target's fields, which were
    // just set to null.
    view2131756840.setOnClickListener(null);
    view2131756840 = null;
    view2131756841.setOnClickListener(null);
    view2131756841 = null;
    view2131756842.setOnClickListener(null);
    view2131756842 = null;

    // Clearing target last makes a later unbind fail at the null check instead of touching
    // released views.
    this.target = null;
  }
}
