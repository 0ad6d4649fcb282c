/*
 * Finds MessagesActivity's container, title and two icons by id and stores them in its fields.
 * Clicks on the back and more icons are routed to setOnclick. unbind clears those fields and
 * listeners, and it can run only once.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class MessagesActivity_ViewBinding<T extends MessagesActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners.
   */
  private View viewBack;
  private View viewIvMore;

  @UiThread
  public MessagesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_listmessage, "field 'mFrameLayout'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The description string goes into the exception that is thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'setOnclick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks before forwarding to setOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veter_user, "field 'ivMore' and method 'setOnclick'");
    target.ivMore = Utils.castView(view, R.id.iv_veter_user, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrameLayout = null;
    target.mTitle = null;
    target.ivBack = null;
    target.ivMore = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;

    this.target = null;
  }
}
