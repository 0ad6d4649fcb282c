/*
 * Binds AdjoinAddressDialog's four views from the source, each required, and turns a click on the
 * close icon into a call to onViewClicked. The close icon is kept in its own field so unbind can
 * detach its click listener after nulling the view fields; unbind may run only once.
 */
package com.galladex.smarterlayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class AdjoinAddressDialog_ViewBinding<T extends AdjoinAddressDialog> implements Unbinder {
  protected T target;

  private View ivCloseView;

  @UiThread
  public AdjoinAddressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
    target.mTvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvDialogContent'", TextView.class);
    target.mRvAdjoinAdd = Utils.findRequiredViewAsType(source, R.id.rv_adjoin_add, "field 'mRvAdjoinAdd'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a quick
    // double tap calls onViewClicked once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogTitle = null;
    target.mTvDialogContent = null;
    target.mRvAdjoinAdd = null;
    target.mIvClose = null;

    // Removing the listener stops a later tap from reaching the released dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
