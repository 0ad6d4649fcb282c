/*
 * Connects the record screen to its title bar and a list. The back icon's taps are routed to the
 * activity's onClick, and the icon is kept so unbind can remove that listener. Unbind nulls the
 * three fields first, then removes the listener, then drops the target.
 */
package com.galladex.smarterlayer.ui.manage.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds RecordActivity's views by id and routes taps on back to onClick; unbind clears them again
 * and may run only once.
 */
public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound after the layout is set, so this listener replaces any one set earlier on the same
    // back view.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mChickenList = Utils.findRequiredViewAsType(source, R.id.chicken_list, "field 'mChickenList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mChickenList = null;

    // Uses the reference kept here, because target.mBack was already nulled on the lines above.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
