/*
 * Binds the views of one search-question row to the holder's fields and releases them again. The
 * constructor looks up each view by its id inside the inflated row and stores it on the holder.
 * unbind sets those same fields and the holder reference back to null, so it can succeed only once
 * per binding.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchQuestionAdapter$ViewHolder_ViewBinding<T extends SearchQuestionAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SearchQuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the row layout lacks
    // the id or the view has another type, so the layout and the holder must change together.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
    target.mTvDiseaseTime = Utils.findRequiredViewAsType(source, R.id.tv_disease_time, "field 'mTvDiseaseTime'", TextView.class);
    target.mIvQuestionStatus = Utils.findRequiredViewAsType(source, R.id.iv_question_status, "field 'mIvQuestionStatus'", ImageView.class);
    target.mViewClosed = Utils.findRequiredView(source, R.id.view_closed, "field 'mViewClosed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvUserName = null;
    target.mTvDisease = null;
    target.mTvDiseaseTime = null;
    target.mIvQuestionStatus = null;
    target.mViewClosed = null;

    this.target = null;
  }
}
