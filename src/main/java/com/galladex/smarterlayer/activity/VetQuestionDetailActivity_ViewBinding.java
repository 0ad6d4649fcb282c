/*
 * Connects VetQuestionDetailActivity to its question-detail layout through ButterKnife. The
 * constructor fills twenty-four view fields of the target. It also attaches debounced listeners
 * that all pass the tapped view to one onClick. Two of those views, tv_add_people and
 * tv_call_phone, are looked up only for their listener and get no field in the target. Every view
 * with a listener is also kept in a private field here, which is the only way unbind can reach
 * those two. Binding runs top to bottom and stops at the first missing or mistyped view. unbind
 * nulls the fields, detaches every listener and then drops the target.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.MyListView;

/**
 * Binds VetQuestionDetailActivity's views by id and routes taps on its 11 clickable views to
 * onClick; unbind clears them again and may run only once.
 */
public class VetQuestionDetailActivity_ViewBinding<T extends VetQuestionDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  private View viewTvFarmerName;
  private View viewTvVetName;
  private View viewFastQuestionLayout;
  private View viewReplySchemeLayout;
  private View viewChangeStateLayout;
  private View viewTvCancel;
  private View viewTvSend;
  private View viewBtnReply;
  /**
   * For these two views this binding holds the only reference, because the target has no field for
   * them.
   */
  private View viewTvAddPeople;
  private View viewTvCallPhone;

  @UiThread
  public VetQuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each tappable view, because each is stored in a field before the
    // next lookup overwrites it.
    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The loading view is bound as a plain View with no type check, so any view class with this id
    // is accepted.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mIvQuestionStatus = Utils.findRequiredViewAsType(source, R.id.iv_question_status, "field 'mIvQuestionStatus'", ImageView.class);
    target.mTvFarmName = Utils.findRequiredViewAsType(source, R.id.tv_farm_name, "field 'mTvFarmName'", TextView.class);
    // The farmer name text is stored as a field and also takes taps, so onClick receives this same
    // TextView when it is pressed.
    view = Utils.findRequiredView(source, R.id.tv_farmer_name, "field 'mTvFarmerName' and method 'onClick'");
    target.mTvFarmerName = Utils.castView(view, R.id.tv_farmer_name, "field 'mTvFarmerName'", TextView.class);
    viewTvFarmerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBuildingNumber = Utils.findRequiredViewAsType(source, R.id.tv_building_number, "field 'mTvBuildingNumber'", TextView.class);
    target.mTvVarietyAge = Utils.findRequiredViewAsType(source, R.id.tv_variety_age, "field 'mTvVarietyAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vet_name, "field 'mTvVetName' and method 'onClick'");
    target.mTvVetName = Utils.castView(view, R.id.tv_vet_name, "field 'mTvVetName'", TextView.class);
    viewTvVetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // MyListView is a project class, and castView only requires the view found to be that class or
    // a subclass of it.
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", MyListView.class);
    // The three rows for fast question, reply scheme and change state each take taps, while the
    // matching texts bound further down have no listener.
    view = Utils.findRequiredView(source, R.id.fast_question_layout, "field 'mFastQuestionLayout' and method 'onClick'");
    target.mFastQuestionLayout = Utils.castView(view, R.id.fast_question_layout, "field 'mFastQuestionLayout'", RelativeLayout.class);
    viewFastQuestionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_scheme_layout, "field 'mReplySchemeLayout' and method 'onClick'");
    target.mReplySchemeLayout = Utils.castView(view, R.id.reply_scheme_layout, "field 'mReplySchemeLayout'", RelativeLayout.class);
    viewReplySchemeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_state_layout, "field 'mChangeStateLayout' and method 'onClick'");
    target.mChangeStateLayout = Utils.castView(view, R.id.change_state_layout, "field 'mChangeStateLayout'", LinearLayout.class);
    viewChangeStateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and send go to the same onClick as every other view here, so the target tells them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are bound as fields only and get no listener.
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    target.mTvFastQuestion = Utils.findRequiredViewAsType(source, R.id.tv_fast_question, "field 'mTvFastQuestion'", TextView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mTvScheme = Utils.findRequiredViewAsType(source, R.id.tv_scheme, "field 'mTvScheme'", TextView.class);
    target.mTvChangeState = Utils.findRequiredViewAsType(source, R.id.tv_change_state, "field 'mTvChangeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reply, "field 'mBtnReply' and method 'onClick'");
    target.mBtnReply = Utils.castView(view, R.id.btn_reply, "field 'mBtnReply'", Button.class);
    viewBtnReply = view;
    // Debouncing drops a second tap on reply that comes before the posted re-enable runs, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", LinearLayout.class);
    // The description names only the method, so an absent tv_add_people produces an exception text
    // that mentions onClick alone.
    view = Utils.findRequiredView(source, R.id.tv_add_people, "method 'onClick'");
    viewTvAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with tv_add_people, tv_call_phone is kept only in viewTvCallPhone, so nothing else here
    // can reach it to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    viewTvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-four fields are nulled first. Views without a listener need no further step, so
    // they do not appear again below.
    target.mBack = null;
    target.mTitle = null;
    target.mLoadingView = null;
    target.mIvQuestionStatus = null;
    target.mTvFarmName = null;
    target.mTvFarmerName = null;
    target.mTvTime = null;
    target.mTvBuildingNumber = null;
    target.mTvVarietyAge = null;
    target.mTvVetName = null;
    target.mScrollView = null;
    target.mLvMessage = null;
    target.mFastQuestionLayout = null;
    target.mReplySchemeLayout = null;
    target.mChangeStateLayout = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mReplyLayout = null;
    target.mTvFastQuestion = null;
    target.mEtReason = null;
    target.mTvScheme = null;
    target.mTvChangeState = null;
    target.mBtnReply = null;
    target.bottomSheetLayout = null;

    // Every listener captures target, so removing all of them is what stops the views from holding
    // the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvFarmerName.setOnClickListener(null);
    viewTvFarmerName = null;
    viewTvVetName.setOnClickListener(null);
    viewTvVetName = null;
    viewFastQuestionLayout.setOnClickListener(null);
    viewFastQuestionLayout = null;
    viewReplySchemeLayout.setOnClickListener(null);
    viewReplySchemeLayout = null;
    viewChangeStateLayout.setOnClickListener(null);
    viewChangeStateLayout = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewBtnReply.setOnClickListener(null);
    viewBtnReply = null;
    // These two views are reached only through this binding's own fields, since the target never
    // had a field for them.
    viewTvAddPeople.setOnClickListener(null);
    viewTvAddPeople = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;

    // Clearing the target last makes the null check at the top reject any later unbind.
    this.target = null;
  }
}
