package com.galladex.smarterlayer.ui.manage.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds InformationUI's views by id; unbind clears them again and may run only once.
 */
public class InformationUI_ViewBinding<T extends InformationUI> implements Unbinder {
  protected T target;

  @UiThread
  public InformationUI_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mTvPopCamera = Utils.findRequiredViewAsType(source, R.id.tv_pop_camera, "field 'mTvPopCamera'", TextView.class);
    target.mTvPopPhoto = Utils.findRequiredViewAsType(source, R.id.tv_pop_photo, "field 'mTvPopPhoto'", TextView.class);
    target.mTvPopCannel = Utils.findRequiredViewAsType(source, R.id.tv_pop_cannel, "field 'mTvPopCannel'", TextView.class);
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

    this.target = null;
  }
}
