/*
 * Connects a live-comment dialog to its inflated layout, including the input-count text. The
 * constructor resolves five required views from source into the target's fields and gives the send
 * view a debounced tap handler. The send view is kept so unbind can detach that handler. Unbind
 * nulls every bound field and then the target, so a second call throws.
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
 * Binds LiveCommentDialog's views by id and routes taps on tv_comment_send to onViewClicked; unbind
 * clears them again and may run only once.
 */
public class LiveCommentDialog_ViewBinding<T extends LiveCommentDialog> implements Unbinder {
  protected T target;

  /**
   * Same view object as target.mTvCommentSend, held here because unbind nulls that field before
   * removing the listener.
   */
  private View viewTvCommentSend;

  @UiThread
  public LiveCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    target.mEtInputComment = Utils.findRequiredViewAsType(source, R.id.et_input_comment, "field 'mEtInputComment'", EditText.class);
    // The view is fetched untyped first and cast separately, because the same reference serves
    // both the field and the listener; the description string names both uses in any missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'mTvCommentSend' and method 'onViewClicked'");
    target.mTvCommentSend = Utils.castView(view, R.id.tv_comment_send, "field 'mTvCommentSend'", TextView.class);
    viewTvCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this throws on any second call instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTvInputCount = null;
    target.mEtInputComment = null;
    target.mTvCommentSend = null;
    target.mScrollView = null;

    viewTvCommentSend.setOnClickListener(null);
    viewTvCommentSend = null;

    this.target = null;
  }
}
