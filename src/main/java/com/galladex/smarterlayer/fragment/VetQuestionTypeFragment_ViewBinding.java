/*
 * Wires five tappable views of VetQuestionTypeFragment to its one onClick method through
 * debouncing listeners. Each view is also kept in a field so that unbind can detach the listener
 * later. The constructor must complete before unbind. unbind clears the listeners and then the
 * target reference.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Looks up VetQuestionTypeFragment's clickable views and routes taps on its 5 clickable views to
 * onClick; unbind clears them again and may run only once.
 */
public class VetQuestionTypeFragment_ViewBinding<T extends VetQuestionTypeFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings are gone.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewRbWaitReceive;
  private View viewRbDiagnosing;
  private View viewRbWaitReply;
  private View viewRbWaitFeedback;
  private View viewRbWaitClose;

  @UiThread
  public VetQuestionTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each lookup, and each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.rb_wait_receive, "method 'onClick'");
    viewRbWaitReceive = view;
    // Butter Knife's debouncing listener drops a tap that arrives while an earlier tap from any
    // such listener is still waiting for the main thread to re-enable clicks. Rapid taps across
    // these buttons therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the single onClick can tell the five buttons apart
        // by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_diagnosing, "method 'onClick'");
    viewRbDiagnosing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wait_reply, "method 'onClick'");
    viewRbWaitReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wait_feedback, "method 'onClick'");
    viewRbWaitFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wait_close, "method 'onClick'");
    viewRbWaitClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures target. The view then no longer keeps the fragment reachable.
    viewRbWaitReceive.setOnClickListener(null);
    viewRbWaitReceive = null;
    viewRbDiagnosing.setOnClickListener(null);
    viewRbDiagnosing = null;
    viewRbWaitReply.setOnClickListener(null);
    viewRbWaitReply = null;
    viewRbWaitFeedback.setOnClickListener(null);
    viewRbWaitFeedback = null;
    viewRbWaitClose.setOnClickListener(null);
    viewRbWaitClose = null;

    this.target = null;
  }
}
