/*
 * The constructor fills the activity's fields from the inflated layout and wires the back
 * listener, and unbind later undoes both; the target field is the only record of whether the
 * binding is still live.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds AllFunctionActivity's views by id and routes taps on back to onClick; unbind clears them
 * again and may run only once.
 */
public class AllFunctionActivity_ViewBinding<T extends AllFunctionActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public AllFunctionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if lv_all_fuction is missing or is not a
    // ListView, so a layout change fails at bind time.
    target.mLvAllFunction = Utils.findRequiredViewAsType(source, R.id.lv_all_fuction, "field 'mLvAllFunction'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvAllFunction = null;

    // Removing the listener first keeps a late tap from calling onClick on a released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
