/*
 * Connects VetHotTopicActivity's 25 annotated view fields to views found in a source view. Five
 * clickable views (back, back-to-top, add picture, send and the right-hand text) all route their
 * clicks to one onViewClicked(View) method. unbind nulls every field, removes those five listeners
 * and clears the target, so it may run only once per binding.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.HideSoftInputCoordinatorLayout;

public class VetHotTopicActivity_ViewBinding<T extends VetHotTopicActivity> implements Unbinder {
  /**
   * The activity whose fields are written. It becomes null after unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Each of the five *View fields keeps a clickable view so unbind can detach its listener.
   */
  private View backView;

  private View ivBackTopView;

  private View ivAddPicView;

  private View btnSendView;

  private View rightTvView;

  @UiThread
  public VetHotTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup. The quoted text names the field and handler for the error raised if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back-to-top view follows the same pattern: a field, a kept reference and a debounced
    // click into the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    target.mIvBackTop = Utils.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-picture view is also clickable and routed to the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onViewClicked'");
    target.mIvAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which looks up and casts in one step. The
    // cast fails, naming the field, if the layout's view is a different type.
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    target.mEtInputDescription = Utils.findRequiredViewAsType(source, R.id.et_input_description, "field 'mEtInputDescription'", EditText.class);
    // The send button is routed to the same handler as the other four clickable views.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgLayout'", LinearLayout.class);
    target.mEtLayout = Utils.findRequiredViewAsType(source, R.id.et_layout, "field 'mEtLayout'", LinearLayout.class);
    target.mRvAddPic = Utils.findRequiredViewAsType(source, R.id.rv_add_pic, "field 'mRvAddPic'", RecyclerView.class);
    target.mTvPicCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_current_count, "field 'mTvPicCurrentCount'", TextView.class);
    target.mFunctionMenuLayout = Utils.findRequiredViewAsType(source, R.id.function_menu_layout, "field 'mFunctionMenuLayout'", LinearLayout.class);
    target.mTvQuestionPeople = Utils.findRequiredViewAsType(source, R.id.tv_question_people, "field 'mTvQuestionPeople'", TextView.class);
    target.mTvTopicStatus = Utils.findRequiredViewAsType(source, R.id.tv_topic_status, "field 'mTvTopicStatus'", TextView.class);
    target.mTvVarietyInfo = Utils.findRequiredViewAsType(source, R.id.tv_variety_info, "field 'mTvVarietyInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStatusDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_status_diagnose, "field 'mTvStatusDiagnose'", TextView.class);
    target.mTvStatusCompleted = Utils.findRequiredViewAsType(source, R.id.tv_status_completed, "field 'mTvStatusCompleted'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    // The view with id appbar must be an AppBarLayout for this cast to succeed.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The root must be the app's HideSoftInputCoordinatorLayout type, not a plain coordinator
    // layout, or the checked cast fails.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", HideSoftInputCoordinatorLayout.class);
    target.mTvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'mTvTopicType'", TextView.class);
    // The fifth and last clickable view, bound after the other fields in the same way as the rest.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity release its references to the views.
    target.mBack = null;
    target.mTitle = null;
    target.mTvTitle = null;
    target.mIvBackTop = null;
    target.mIvAddPic = null;
    target.mTvPicCount = null;
    target.mEtInputDescription = null;
    target.mBtnSend = null;
    target.mSendMsgLayout = null;
    target.mEtLayout = null;
    target.mRvAddPic = null;
    target.mTvPicCurrentCount = null;
    target.mFunctionMenuLayout = null;
    target.mTvQuestionPeople = null;
    target.mTvTopicStatus = null;
    target.mTvVarietyInfo = null;
    target.mTvTime = null;
    target.mTvStatusDiagnose = null;
    target.mTvStatusCompleted = null;
    target.mLayoutTop = null;
    target.mRvMessage = null;
    target.mAppBarLayout = null;
    target.mLayoutRoot = null;
    target.mTvTopicType = null;
    target.mRightTv = null;

    // Each listener is removed before its reference is dropped, so no view keeps reaching the
    // activity through its anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    // Cleared last, so the null check above can detect a later unbind.
    this.target = null;
  }
}
