/*
 * Binds the list first, then the back image with its onViewClicked listener, then the title;
 * unbind clears all three fields, removes the listener and nulls target, after which the object
 * must not be unbound again.
 */
package com.galladex.smarterlayer.activity;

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

/**
 * Binds ProduceInfoActivity's views by id and routes taps on back to onViewClicked; unbind clears
 * them again and may run only once.
 */
public class ProduceInfoActivity_ViewBinding<T extends ProduceInfoActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public ProduceInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvProduce = Utils.findRequiredViewAsType(source, R.id.rv_produce, "field 'mRvProduce'", RecyclerView.class);
    // The description names both the field and the method, so the exception from a missing back
    // view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is handed to onViewClicked(View); the listener holds the constructor's
        // final target, not the field.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProduce = null;
    target.mBack = null;
    target.mTitle = null;

    // Removing the listener means the back view no longer holds a path into the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
