/*
 * Looks up each view of a row by resource id and stores it in the matching field of the target
 * ViewHolder, then clears those fields again in unbind. The constructor runs once per holder, with
 * the inflated row as source. unbind may be called only once after that: it nulls target, and a
 * second call throws. Each lookup fails at construction if the id is missing from the row or names
 * a view of another class, so the layout and these field types must change together.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HotTopicAdapter$ViewHolder_ViewBinding<T extends HotTopicAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is independent, so their order does not matter. The quoted field description is
   * used only in the error raised when a lookup fails.
   */
  @UiThread
  public HotTopicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if this id is missing from source or is not a CircleImageView, instead of
    // leaving a null field to fail later in convert.
    target.mIvFarmerHead = Utils.findRequiredViewAsType(source, R.id.iv_farmer_head, "field 'mIvFarmerHead'", CircleImageView.class);
    target.mTvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'mTvRightName'", TextView.class);
    target.mTvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'mTvRightTime'", TextView.class);
    target.mTvRightSupplement = Utils.findRequiredViewAsType(source, R.id.tv_right_supplement, "field 'mTvRightSupplement'", TextView.class);
    target.mRvRightPic = Utils.findRequiredViewAsType(source, R.id.rv_right_pic, "field 'mRvRightPic'", RecyclerView.class);
    target.mRightMsgLayout = Utils.findRequiredViewAsType(source, R.id.right_msg_layout, "field 'mRightMsgLayout'", LinearLayout.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", RelativeLayout.class);
    target.mIvVetHead = Utils.findRequiredViewAsType(source, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    target.mTvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'mTvLeftName'", TextView.class);
    target.mIvVetLogo = Utils.findRequiredViewAsType(source, R.id.iv_vet_logo, "field 'mIvVetLogo'", ImageView.class);
    target.mIvVetProLogo = Utils.findRequiredViewAsType(source, R.id.iv_vet_pro_logo, "field 'mIvVetProLogo'", ImageView.class);
    target.mTvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'mTvLeftTime'", TextView.class);
    target.mTvLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'mTvLeftContent'", TextView.class);
    target.mRvLeftPic = Utils.findRequiredViewAsType(source, R.id.rv_left_pic, "field 'mRvLeftPic'", RecyclerView.class);
    target.mLeftMsgLayout = Utils.findRequiredViewAsType(source, R.id.left_msg_layout, "field 'mLeftMsgLayout'", LinearLayout.class);
    // The field name and the id differ here: mVetLayout is bound to left_layout. Renaming either
    // one means changing this line and the matching @BindView together.
    target.mVetLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'mVetLayout'", RelativeLayout.class);
    target.mIvQuestionerHead = Utils.findRequiredViewAsType(source, R.id.iv_questioner_head, "field 'mIvQuestionerHead'", CircleImageView.class);
    target.mTvQuestionerName = Utils.findRequiredViewAsType(source, R.id.tv_questioner_name, "field 'mTvQuestionerName'", TextView.class);
    target.mTvQuestionerTime = Utils.findRequiredViewAsType(source, R.id.tv_questioner_time, "field 'mTvQuestionerTime'", TextView.class);
    target.mTvQuestionerContent = Utils.findRequiredViewAsType(source, R.id.tv_questioner_content, "field 'mTvQuestionerContent'", TextView.class);
    target.mRvQuestionerPic = Utils.findRequiredViewAsType(source, R.id.rv_questioner_pic, "field 'mRvQuestionerPic'", RecyclerView.class);
    target.mLeftQuestionerLayout = Utils.findRequiredViewAsType(source, R.id.left_questioner_layout, "field 'mLeftQuestionerLayout'", LinearLayout.class);
    target.mQuestionerLayout = Utils.findRequiredViewAsType(source, R.id.questioner_layout, "field 'mQuestionerLayout'", RelativeLayout.class);
    target.mIvQuestionerLogo = Utils.findRequiredViewAsType(source, R.id.iv_questioner_logo, "field 'mIvQuestionerLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFarmerHead = null;
    target.mTvRightName = null;
    target.mTvRightTime = null;
    target.mTvRightSupplement = null;
    target.mRvRightPic = null;
    target.mRightMsgLayout = null;
    target.mRightLayout = null;
    target.mIvVetHead = null;
    target.mTvLeftName = null;
    target.mIvVetLogo = null;
    target.mIvVetProLogo = null;
    target.mTvLeftTime = null;
    target.mTvLeftContent = null;
    target.mRvLeftPic = null;
    target.mLeftMsgLayout = null;
    target.mVetLayout = null;
    target.mIvQuestionerHead = null;
    target.mTvQuestionerName = null;
    target.mTvQuestionerTime = null;
    target.mTvQuestionerContent = null;
    target.mRvQuestionerPic = null;
    target.mLeftQuestionerLayout = null;
    target.mQuestionerLayout = null;
    target.mIvQuestionerLogo = null;

    // Cleared after the fields, so any later call is rejected by the check above.
    this.target = null;
  }
}
