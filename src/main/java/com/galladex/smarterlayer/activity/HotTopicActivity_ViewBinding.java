/*
 * Connects a HotTopicActivity to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it on the target, and wires five clickable views to
 * the target's single onViewClicked(View) handler. Those five views are also held here so that
 * unbind can detach their listeners. unbind may run once, after which every bound target field and
 * held view is null.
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.HideSoftInputCoordinatorLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be HotTopicActivity or a subclass, and the same binding fills the fields that class
 * declares.
 */
public class HotTopicActivity_ViewBinding<T extends HotTopicActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Views with click listeners are kept so unbind can remove those listeners; views without
   * listeners need no such field.
   */
  private View mBackView;

  private View mIvBackTopView;

  private View mIvAddPicView;

  private View mBtnSendView;

  private View mIvVetHeadView;

  /**
   * Must run on the UI thread. A missing id makes the lookup throw with the given description
   * naming the field and method, and a view of the wrong class fails the cast with the field name,
   * so layout mismatches show up at bind time rather than as null fields later.
   */
  @UiThread
  public HotTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable lookup: it is found, cast into the field,
    // remembered, and then given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next main-loop pass, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so the activity must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    target.mIvBackTop = Utils.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    mIvBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onViewClicked'");
    target.mIvAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    mIvAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    target.mEtInputDescription = Utils.findRequiredViewAsType(source, R.id.et_input_description, "field 'mEtInputDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    mBtnSendView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_vet_head, "field 'mIvVetHead' and method 'onViewClicked'");
    // Cast to CircleImageView, so the view at this id in the layout must be of that class or a
    // subclass.
    target.mIvVetHead = Utils.castView(view, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    mIvVetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'mTvShouyi'", TextView.class);
    target.mTvVetName = Utils.findRequiredViewAsType(source, R.id.tv_vet_name, "field 'mTvVetName'", TextView.class);
    target.mSwitchShowVetComment = Utils.findRequiredViewAsType(source, R.id.switch_show_vet_comment, "field 'mSwitchShowVetComment'", Switch.class);
    target.mTvStatusDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_status_diagnose, "field 'mTvStatusDiagnose'", TextView.class);
    target.mTvStatusCompleted = Utils.findRequiredViewAsType(source, R.id.tv_status_completed, "field 'mTvStatusCompleted'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The root must be the project's HideSoftInputCoordinatorLayout type, not a plain coordinator
    // layout.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", HideSoftInputCoordinatorLayout.class);
    target.mTvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'mTvTopicType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the views be collected if the activity outlives its layout.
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
    target.mIvVetHead = null;
    target.mTvShouyi = null;
    target.mTvVetName = null;
    target.mSwitchShowVetComment = null;
    target.mTvStatusDiagnose = null;
    target.mTvStatusCompleted = null;
    target.mLayoutTop = null;
    target.mRvMessage = null;
    target.mAppBarLayout = null;
    target.mLayoutRoot = null;
    target.mTvTopicType = null;

    // Detaching the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mIvBackTopView.setOnClickListener(null);
    mIvBackTopView = null;
    mIvAddPicView.setOnClickListener(null);
    mIvAddPicView = null;
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;
    mIvVetHeadView.setOnClickListener(null);
    mIvVetHeadView = null;

    // Set last; this is what makes a second unbind call throw.
    this.target = null;
  }
}
