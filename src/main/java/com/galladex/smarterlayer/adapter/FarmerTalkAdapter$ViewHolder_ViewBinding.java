/*
 * Connects the sixteen view fields of a FarmerTalkAdapter.ViewHolder to the views inside one chat
 * row, and later disconnects them. The constructor finds each view by its id under the given
 * source view, checks its type and stores it on the holder. unbind sets every one of those fields
 * back to null and then drops the holder reference, so each binding can be cleared only once.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FarmerTalkAdapter$ViewHolder_ViewBinding<T extends FarmerTalkAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. The source view has to contain every listed id with a view of the
   * stated class, or ButterKnife fails with an error naming the field.
   */
  @UiThread
  public FarmerTalkAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted "field '...'" text is used only in the error message when a lookup fails.
    target.mIvFarmerHead = Utils.findRequiredViewAsType(source, R.id.iv_farmer_head, "field 'mIvFarmerHead'", CircleImageView.class);
    target.mTvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'mTvRightName'", TextView.class);
    target.mTvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'mTvRightTime'", TextView.class);
    target.mTvRightDisease = Utils.findRequiredViewAsType(source, R.id.tv_right_disease, "field 'mTvRightDisease'", TextView.class);
    target.mTvRightSupplement = Utils.findRequiredViewAsType(source, R.id.tv_right_supplement, "field 'mTvRightSupplement'", TextView.class);
    target.mRvRightPic = Utils.findRequiredViewAsType(source, R.id.rv_right_pic, "field 'mRvRightPic'", RecyclerView.class);
    target.mRightMsgLayout = Utils.findRequiredViewAsType(source, R.id.right_msg_layout, "field 'mRightMsgLayout'", LinearLayout.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", RelativeLayout.class);
    target.mIvVetHead = Utils.findRequiredViewAsType(source, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    target.mTvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'mTvLeftName'", TextView.class);
    target.mTvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'mTvLeftTime'", TextView.class);
    target.mTvLeftDisease = Utils.findRequiredViewAsType(source, R.id.tv_left_disease, "field 'mTvLeftDisease'", TextView.class);
    target.mTvLeftSupplement = Utils.findRequiredViewAsType(source, R.id.tv_left_supplement, "field 'mTvLeftSupplement'", TextView.class);
    target.mRvLeftPic = Utils.findRequiredViewAsType(source, R.id.rv_left_pic, "field 'mRvLeftPic'", RecyclerView.class);
    target.mLeftMsgLayout = Utils.findRequiredViewAsType(source, R.id.left_msg_layout, "field 'mLeftMsgLayout'", LinearLayout.class);
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'mLeftLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the check and the clearing below work on the same
    // reference.
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFarmerHead = null;
    target.mTvRightName = null;
    target.mTvRightTime = null;
    target.mTvRightDisease = null;
    target.mTvRightSupplement = null;
    target.mRvRightPic = null;
    target.mRightMsgLayout = null;
    target.mRightLayout = null;
    target.mIvVetHead = null;
    target.mTvLeftName = null;
    target.mTvLeftTime = null;
    target.mTvLeftDisease = null;
    target.mTvLeftSupplement = null;
    target.mRvLeftPic = null;
    target.mLeftMsgLayout = null;
    target.mLeftLayout = null;

    // Cleared last, after every view field, so any later unbind call reaches the exception above.
    this.target = null;
  }
}
