/*
 * Binds AddressDialog's three views from the inflated source, throwing if an id is missing or has
 * the wrong view type, and clears them again on unbind.
 */
package com.galladex.smarterlayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class AddressDialog_ViewBinding<T extends AddressDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AddressDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvDialogContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;

    this.target = null;
  }
}
