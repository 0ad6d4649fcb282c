/*
 * Connects a comment dialog to its inflated layout. The constructor looks up four required views
 * in source, stores them in the target's fields, and gives the send view a debounced tap handler.
 * The send view is also kept here so unbind can detach that handler after nulling the target's
 * fields.
 */
package com.galladex.smarterlayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds CommentDialog's views by id and routes taps on tv_comment_send to onViewClicked; unbind
 * clears them again and may run only once.
 */
public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the anonymous listener refers to the
   * target, so leaving it attached would keep the dialog reachable from the view.
   */
  private View viewTvCommentSend;

  @UiThread
  public CommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so a layout edit
    // that drops or retypes a view fails when the binding is built, not later.
    target.mEtInputComment = Utils.findRequiredViewAsType(source, R.id.et_input_comment, "field 'mEtInputComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'mTvCommentSend' and method 'onViewClicked'");
    target.mTvCommentSend = Utils.castView(view, R.id.tv_comment_send, "field 'mTvCommentSend'", TextView.class);
    viewTvCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtInputComment = null;
    target.mTvCommentSend = null;
    target.mRoot = null;
    target.mScrollView = null;

    viewTvCommentSend.setOnClickListener(null);
    viewTvCommentSend = null;

    this.target = null;
  }
}
