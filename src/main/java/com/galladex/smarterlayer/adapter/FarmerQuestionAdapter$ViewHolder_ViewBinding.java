/*
 * Connects each annotated field of the adapter's row holder to its view in an inflated row, and
 * releases those references on demand. The constructor looks up every view by id under the given
 * root and assigns it to the target holder. unbind nulls the same seven fields and then drops the
 * target, so a binding can be released only once.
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

public class FarmerQuestionAdapter$ViewHolder_ViewBinding<T extends FarmerQuestionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FarmerQuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvDiseaseTime = Utils.findRequiredViewAsType(source, R.id.tv_disease_time, "field 'mTvDiseaseTime'", TextView.class);
    target.mIvQuestionStatus = Utils.findRequiredViewAsType(source, R.id.iv_question_status, "field 'mIvQuestionStatus'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
    target.mTvSupplement = Utils.findRequiredViewAsType(source, R.id.tv_supplement, "field 'mTvSupplement'", TextView.class);
    // The closed overlay is a plain View, so it is looked up without a type cast.
    target.mViewClose = Utils.findRequiredView(source, R.id.view_closed, "field 'mViewClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that was already released, so a second unbind call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mIvHead = null;
    target.mTvDiseaseTime = null;
    target.mIvQuestionStatus = null;
    target.mTvUserName = null;
    target.mTvDisease = null;
    target.mTvSupplement = null;
    target.mViewClose = null;

    this.target = null;
  }
}
