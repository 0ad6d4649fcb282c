/*
 * Connects NoLocaltionDialog to its views for Butter Knife. The constructor finds each required
 * view by id in source and assigns it to the dialog's package-private fields, then wires the close
 * icon to onViewClicked. unbind reverses this by clearing the fields, detaching the click listener
 * and dropping the target. A second unbind throws IllegalStateException.
 */
package com.galladex.smarterlayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class NoLocaltionDialog_ViewBinding<T extends NoLocaltionDialog> implements Unbinder {
  protected T target;

  private View view2131755963;

  @UiThread
  public NoLocaltionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvDialogContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
    // The close view is kept in a field so unbind can remove its listener.
    // DebouncingOnClickListener ignores a click that follows another too closely.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131755963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvDialogTitle = null;

    view2131755963.setOnClickListener(null);
    view2131755963 = null;

    this.target = null;
  }
}
