/*
 * Binds the nine view fields of a NewsCommentAdapter.ViewHolder to views found by id under a row
 * view, and clears them again. The constructor looks up each id with Utils.findRequiredViewAsType,
 * which fails when the view is missing or of another type and uses the field-name string in its
 * message. unbind sets every field back to null and drops the target, so it may run only once.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsCommentAdapter$ViewHolder_ViewBinding<T extends NewsCommentAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The row view passed as source must contain every listed id with the listed type, or
   * construction fails.
   */
  @UiThread
  public NewsCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvItemSupport = Utils.findRequiredViewAsType(source, R.id.tv_item_support, "field 'mTvItemSupport'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mLvSecondComment = Utils.findRequiredViewAsType(source, R.id.lv_second_comment, "field 'mLvSecondComment'", ListView.class);
    target.mLayoutWonderful = Utils.findRequiredViewAsType(source, R.id.layout_wonderful, "field 'mLayoutWonderful'", FrameLayout.class);
    target.mIvSupport = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'mIvSupport'", ImageView.class);
    target.mLayoutSupport = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'mLayoutSupport'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvCommentTime = null;
    target.mTvItemSupport = null;
    target.mTvCommentContent = null;
    target.mLvSecondComment = null;
    target.mLayoutWonderful = null;
    target.mIvSupport = null;
    target.mLayoutSupport = null;

    // Clearing the target marks the binding as spent and stops it from holding the holder.
    this.target = null;
  }
}
