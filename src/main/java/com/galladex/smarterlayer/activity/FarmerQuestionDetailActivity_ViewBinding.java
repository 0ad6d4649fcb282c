/*
 * Looks up FarmerQuestionDetailActivity's views inside source, stores 23 of them in the activity's
 * fields and gives 8 of them a debounced click listener that hands the tapped view to the
 * activity's onClick(View). The constructor has to run after the layout has been inflated into
 * source. unbind reverses it: it nulls the same 23 fields, detaches each listener and drops target
 * last. The eight private view fields are the state the two share. For tv_add_people and
 * tv_call_phone, which have no field in the activity, they are the only handle unbind has.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds FarmerQuestionDetailActivity's views by id and routes taps on its 8 clickable views to
 * onClick; unbind clears them again and may run only once.
 */
public class FarmerQuestionDetailActivity_ViewBinding<T extends FarmerQuestionDetailActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind ends; the check in unbind relies on it becoming
   * null.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  private View viewRightTv;
  private View viewTvFarmerName;
  private View viewTvVetName;
  private View viewBtnSend;
  private View viewIvAddPic;
  private View viewTvAddPeople;
  private View viewTvCallPhone;

  @UiThread
  public FarmerQuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    // One lookup serves both the field and the listener; castView only checks the type of the view
    // already found and throws if it is not an ImageView.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The anonymous listener captures target, so the activity stays reachable from this view until
    // unbind removes the listener. DebouncingOnClickListener drops a click that arrives before the
    // previous one has been reset on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 gives the activity the tapped view, which lets one onClick method serve all
        // eight views.
        target.onClick(p0);
      }
    });
    // Views that are only read or written by the activity get a typed lookup and no listener, so
    // unbind has nothing to detach for them.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBuildingNumber = Utils.findRequiredViewAsType(source, R.id.tv_building_number, "field 'mTvBuildingNumber'", TextView.class);
    target.mTvVarietyAge = Utils.findRequiredViewAsType(source, R.id.tv_variety_age, "field 'mTvVarietyAge'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFarmName = Utils.findRequiredViewAsType(source, R.id.tv_farm_name, "field 'mTvFarmName'", TextView.class);
    target.mIvQuestionStatus = Utils.findRequiredViewAsType(source, R.id.iv_question_status, "field 'mIvQuestionStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_farmer_name, "field 'mTvFarmerName' and method 'onClick'");
    target.mTvFarmerName = Utils.castView(view, R.id.tv_farmer_name, "field 'mTvFarmerName'", TextView.class);
    viewTvFarmerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vet_name, "field 'mTvVetName' and method 'onClick'");
    target.mTvVetName = Utils.castView(view, R.id.tv_vet_name, "field 'mTvVetName'", TextView.class);
    viewTvVetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", ListView.class);
    target.mEtInputDescription = Utils.findRequiredViewAsType(source, R.id.et_input_description, "field 'mEtInputDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onClick'");
    target.mIvAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    viewIvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFunctionMenuLayout = Utils.findRequiredViewAsType(source, R.id.function_menu_layout, "field 'mFunctionMenuLayout'", LinearLayout.class);
    target.mRvAddPic = Utils.findRequiredViewAsType(source, R.id.rv_add_pic, "field 'mRvAddPic'", RecyclerView.class);
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    target.mTvPicCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_current_count, "field 'mTvPicCurrentCount'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgLayout'", LinearLayout.class);
    // No type is given here, so any View at et_layout is accepted and no cast can fail.
    target.mEtLayout = Utils.findRequiredView(source, R.id.et_layout, "field 'mEtLayout'");
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", LinearLayout.class);
    // tv_add_people gets a listener but no field, so viewTvAddPeople is the only reference unbind
    // can use to detach it.
    view = Utils.findRequiredView(source, R.id.tv_add_people, "method 'onClick'");
    viewTvAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as tv_add_people: the kept view is the only way to remove this listener later.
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
    // Copying to a local lets the check and all the clearing below act on the same object.
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, activity code that still touches these fields meets null instead of a
    // view.
    target.mBack = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mTvBuildingNumber = null;
    target.mTvVarietyAge = null;
    target.mTvTime = null;
    target.mTvFarmName = null;
    target.mIvQuestionStatus = null;
    target.mTvFarmerName = null;
    target.mTvVetName = null;
    target.mLvMessage = null;
    target.mEtInputDescription = null;
    target.mBtnSend = null;
    target.mIvAddPic = null;
    target.mFunctionMenuLayout = null;
    target.mRvAddPic = null;
    target.mTvPicCount = null;
    target.mTvPicCurrentCount = null;
    target.mScrollView = null;
    target.simpleLoadingLayout = null;
    target.mSendMsgLayout = null;
    target.mEtLayout = null;
    target.bottomSheetLayout = null;

    // Without setOnClickListener(null) each view would keep its listener, and through it the
    // captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewTvFarmerName.setOnClickListener(null);
    viewTvFarmerName = null;
    viewTvVetName.setOnClickListener(null);
    viewTvVetName = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewIvAddPic.setOnClickListener(null);
    viewIvAddPic = null;
    viewTvAddPeople.setOnClickListener(null);
    viewTvAddPeople = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;

    // Cleared last, so a repeat call reaches the null check above and throws.
    this.target = null;
  }
}
