/*
 * Binds LookCommentMessageActivity's views to its fields. Twelve views are looked up inside source
 * and stored, and two of them, back and tv_look_news, also get a debounced listener that passes
 * the tapped view to onViewClicked(View). The constructor must run once the layout exists in
 * source. unbind reverses it: it nulls the twelve fields, detaches both listeners through the two
 * kept view references, and then drops target so that a repeat call is rejected.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds LookCommentMessageActivity's views by id and routes taps on back, tv_look_news to
 * onViewClicked; unbind clears them again and may run only once.
 */
public class LookCommentMessageActivity_ViewBinding<T extends LookCommentMessageActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  private View viewTvLookNews;

  @UiThread
  public LookCommentMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // castView reuses the view found on the line above and throws if it is not an ImageView.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The listener captures target, so the activity stays reachable from this view until unbind
    // removes it; a second tap arriving before the debounce resets is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ten views are only stored, so unbind only has to null them and has no listeners to
    // remove.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvCommentStatus = Utils.findRequiredViewAsType(source, R.id.tv_comment_status, "field 'mTvCommentStatus'", TextView.class);
    target.mTvCommentType = Utils.findRequiredViewAsType(source, R.id.tv_comment_type, "field 'mTvCommentType'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvAuthorReply = Utils.findRequiredViewAsType(source, R.id.tv_author_reply, "field 'mTvAuthorReply'", TextView.class);
    target.mLlAuthorReply = Utils.findRequiredViewAsType(source, R.id.ll_author_reply, "field 'mLlAuthorReply'", LinearLayout.class);
    target.mTvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'mTvMyComment'", TextView.class);
    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
    // One lookup feeds both the field and the listener, as with back.
    view = Utils.findRequiredView(source, R.id.tv_look_news, "field 'mTvLookNews' and method 'onViewClicked'");
    target.mTvLookNews = Utils.castView(view, R.id.tv_look_news, "field 'mTvLookNews'", TextView.class);
    viewTvLookNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, but order does not matter here: a missing id anywhere in the constructor makes
    // binding fail with an exception.
    target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the check and the clearing on the same object.
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, activity code that still uses them gets null instead of a view.
    target.mBack = null;
    target.mTitle = null;
    target.mIvIcon = null;
    target.mTvCommentStatus = null;
    target.mTvCommentType = null;
    target.mTvCommentTime = null;
    target.mTvAuthorReply = null;
    target.mLlAuthorReply = null;
    target.mTvMyComment = null;
    target.mTvOriginal = null;
    target.mTvLookNews = null;
    target.simpleLoadingLayout = null;

    // Both listeners are detached, so the views no longer hold the captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvLookNews.setOnClickListener(null);
    viewTvLookNews = null;

    // Cleared last, so a repeat unbind hits the null check and throws.
    this.target = null;
  }
}
