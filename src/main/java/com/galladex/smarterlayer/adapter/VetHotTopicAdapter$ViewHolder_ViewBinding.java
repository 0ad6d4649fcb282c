/*
 * Wires each view field of the hot-topic row holder to the view with the matching id inside a row,
 * and later clears those fields again. The constructor looks every id up under the source view,
 * checks its type and stores it on the target holder. unbind nulls the same fields and then drops
 * the target. The calls must come in that order: construct once, then unbind at most once, because
 * a second unbind throws.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bindings of one ViewHolder instance. ButterKnife.bind(this, view) in the holder's
 * constructor reaches this class by its name, and the type bound lets the holder or a subclass of
 * it be passed in.
 */
public class VetHotTopicAdapter$ViewHolder_ViewBinding<T extends VetHotTopicAdapter.ViewHolder> implements Unbinder {
  /**
   * The bound holder. It is non-null from construction until unbind and null afterwards, which is
   * how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads the row's view tree. Each lookup throws an exception
   * naming the quoted field when its id is missing from the layout or the view is not of the given
   * class, so the row layout must contain every one of these ids with these view types.
   */
  @UiThread
  public VetHotTopicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // First group: the right-side bubble's avatar, name, vet and expert logos, time, supplement
    // text, picture list and containers.
    target.mIvRightHead = Utils.findRequiredViewAsType(source, R.id.iv_right_head, "field 'mIvRightHead'", CircleImageView.class);
    target.mLayoutRightHead = Utils.findRequiredViewAsType(source, R.id.layout_right_head, "field 'mLayoutRightHead'", FrameLayout.class);
    target.mTvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'mTvRightName'", TextView.class);
    target.mIvVetLogo = Utils.findRequiredViewAsType(source, R.id.iv_vet_logo, "field 'mIvVetLogo'", ImageView.class);
    target.mIvVetProLogo = Utils.findRequiredViewAsType(source, R.id.iv_vet_pro_logo, "field 'mIvVetProLogo'", ImageView.class);
    target.mTvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'mTvRightTime'", TextView.class);
    target.mTvRightSupplement = Utils.findRequiredViewAsType(source, R.id.tv_right_supplement, "field 'mTvRightSupplement'", TextView.class);
    target.mRvRightPic = Utils.findRequiredViewAsType(source, R.id.rv_right_pic, "field 'mRvRightPic'", RecyclerView.class);
    target.mRightMsgLayout = Utils.findRequiredViewAsType(source, R.id.right_msg_layout, "field 'mRightMsgLayout'", LinearLayout.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", RelativeLayout.class);
    // Second group: the left vet bubble, which mirrors the right one with its own ids.
    target.mIvLeftVetHead = Utils.findRequiredViewAsType(source, R.id.iv_left_vet_head, "field 'mIvLeftVetHead'", CircleImageView.class);
    target.mLayoutLeftVetHead = Utils.findRequiredViewAsType(source, R.id.layout_left_vet_head, "field 'mLayoutLeftVetHead'", FrameLayout.class);
    target.mTvLeftVetName = Utils.findRequiredViewAsType(source, R.id.tv_left_vet_name, "field 'mTvLeftVetName'", TextView.class);
    target.mIvLeftVetLogo = Utils.findRequiredViewAsType(source, R.id.iv_left_vet_logo, "field 'mIvLeftVetLogo'", ImageView.class);
    target.mIvLeftVetProLogo = Utils.findRequiredViewAsType(source, R.id.iv_left_vet_pro_logo, "field 'mIvLeftVetProLogo'", ImageView.class);
    target.mTvLeftVetTime = Utils.findRequiredViewAsType(source, R.id.tv_left_vet_time, "field 'mTvLeftVetTime'", TextView.class);
    target.mTvVetLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_vet_left_content, "field 'mTvVetLeftContent'", TextView.class);
    target.mRvLeftVetPic = Utils.findRequiredViewAsType(source, R.id.rv_left_vet_pic, "field 'mRvLeftVetPic'", RecyclerView.class);
    target.mLeftVetMsgLayout = Utils.findRequiredViewAsType(source, R.id.left_vet_msg_layout, "field 'mLeftVetMsgLayout'", LinearLayout.class);
    target.mLeftVetLayout = Utils.findRequiredViewAsType(source, R.id.left_vet_layout, "field 'mLeftVetLayout'", RelativeLayout.class);
    // Third group: the plain left bubble's head, name, time, content, pictures and containers.
    target.mIvVetHead = Utils.findRequiredViewAsType(source, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    target.mLayoutVetHead = Utils.findRequiredViewAsType(source, R.id.layout_vet_head, "field 'mLayoutVetHead'", FrameLayout.class);
    target.mTvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'mTvLeftName'", TextView.class);
    target.mTvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'mTvLeftTime'", TextView.class);
    target.mTvLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'mTvLeftContent'", TextView.class);
    target.mRvLeftPic = Utils.findRequiredViewAsType(source, R.id.rv_left_pic, "field 'mRvLeftPic'", RecyclerView.class);
    target.mLeftMsgLayout = Utils.findRequiredViewAsType(source, R.id.left_msg_layout, "field 'mLeftMsgLayout'", LinearLayout.class);
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'mLeftLayout'", RelativeLayout.class);
    // Fourth group: the questioner bubble, which has a single logo instead of the vet and expert
    // pair.
    target.mIvQuestionerHead = Utils.findRequiredViewAsType(source, R.id.iv_questioner_head, "field 'mIvQuestionerHead'", CircleImageView.class);
    target.mTvQuestionerName = Utils.findRequiredViewAsType(source, R.id.tv_questioner_name, "field 'mTvQuestionerName'", TextView.class);
    target.mIvQuestionerLogo = Utils.findRequiredViewAsType(source, R.id.iv_questioner_logo, "field 'mIvQuestionerLogo'", ImageView.class);
    target.mTvQuestionerTime = Utils.findRequiredViewAsType(source, R.id.tv_questioner_time, "field 'mTvQuestionerTime'", TextView.class);
    target.mTvQuestionerContent = Utils.findRequiredViewAsType(source, R.id.tv_questioner_content, "field 'mTvQuestionerContent'", TextView.class);
    target.mRvQuestionerPic = Utils.findRequiredViewAsType(source, R.id.rv_questioner_pic, "field 'mRvQuestionerPic'", RecyclerView.class);
    target.mLeftQuestionerLayout = Utils.findRequiredViewAsType(source, R.id.left_questioner_layout, "field 'mLeftQuestionerLayout'", LinearLayout.class);
    target.mQuestionerLayout = Utils.findRequiredViewAsType(source, R.id.questioner_layout, "field 'mQuestionerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the null check and all the clears below use the same
    // reference.
    T target = this.target;
    // A second call finds the target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields the constructor set, in the same order. Any field added to the
    // constructor must also be cleared here.
    target.mIvRightHead = null;
    target.mLayoutRightHead = null;
    target.mTvRightName = null;
    target.mIvVetLogo = null;
    target.mIvVetProLogo = null;
    target.mTvRightTime = null;
    target.mTvRightSupplement = null;
    target.mRvRightPic = null;
    target.mRightMsgLayout = null;
    target.mRightLayout = null;
    target.mIvLeftVetHead = null;
    target.mLayoutLeftVetHead = null;
    target.mTvLeftVetName = null;
    target.mIvLeftVetLogo = null;
    target.mIvLeftVetProLogo = null;
    target.mTvLeftVetTime = null;
    target.mTvVetLeftContent = null;
    target.mRvLeftVetPic = null;
    target.mLeftVetMsgLayout = null;
    target.mLeftVetLayout = null;
    target.mIvVetHead = null;
    target.mLayoutVetHead = null;
    target.mTvLeftName = null;
    target.mTvLeftTime = null;
    target.mTvLeftContent = null;
    target.mRvLeftPic = null;
    target.mLeftMsgLayout = null;
    target.mLeftLayout = null;
    target.mIvQuestionerHead = null;
    target.mTvQuestionerName = null;
    target.mIvQuestionerLogo = null;
    target.mTvQuestionerTime = null;
    target.mTvQuestionerContent = null;
    target.mRvQuestionerPic = null;
    target.mLeftQuestionerLayout = null;
    target.mQuestionerLayout = null;

    // The target is dropped last, and this is what makes the next unbind call fail the check
    // above.
    this.target = null;
  }
}
