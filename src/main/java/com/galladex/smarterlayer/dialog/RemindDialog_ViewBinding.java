/*
 * Connects RemindDialog to its four views for Butter Knife. The constructor looks up each required
 * id in source and assigns the view to the dialog's fields, failing if a view is absent or of
 * another type. unbind nulls those fields and the target, and calling it twice throws
 * IllegalStateException. No click handlers are bound here; the dialog sets its own in onCreate.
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

public class RemindDialog_ViewBinding<T extends RemindDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RemindDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvDialogContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvDialogTitle = null;

    this.target = null;
  }
}
