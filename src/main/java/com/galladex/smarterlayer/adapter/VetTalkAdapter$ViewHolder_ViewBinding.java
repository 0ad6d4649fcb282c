/*
 * Binds the view holder's sixteen widget fields to the views with matching ids in an inflated row,
 * and clears them again on unbind. The constructor looks up each view once and stores it in the
 * holder. unbind nulls the same fields and drops the holder reference, so each instance can be
 * unbound only once.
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

public class VetTalkAdapter$ViewHolder_ViewBinding<T extends VetTalkAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public VetTalkAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind later clears the same holder whose fields are
    // filled below.
    this.target = target;

    // Each lookup searches source for the id and checks the view's type. A missing id or a wrong
    // type fails with an exception whose message uses the quoted field description, so the row
    // layout must contain all sixteen ids.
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
    T target = this.target;
    // A second call throws instead of silently doing nothing, because the first call nulls target
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row's views; the order of these
    // assignments does not matter.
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

    this.target = null;
  }
}
