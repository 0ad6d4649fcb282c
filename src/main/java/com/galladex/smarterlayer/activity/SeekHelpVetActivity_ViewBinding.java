/*
 * Connects SeekHelpVetActivity to its form layout through ButterKnife. The constructor looks up
 * fifteen views in the source view and assigns each to a field of the target. For the back button,
 * the farm and variety rows, the disease edit text, the choose-disease button and the submit
 * button, it also installs a listener that passes the tap to the target's onClick. Lookups run in
 * a fixed order, and the first missing or mistyped view throws, which leaves the fields after it
 * unset. unbind nulls all fifteen fields, then detaches the six listeners, then forgets the
 * target.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.lidroid.mutils.views.MyGridView;

/**
 * Binds SeekHelpVetActivity's views by id and routes taps on its 6 clickable views to onClick;
 * unbind clears them again and may run only once.
 */
public class SeekHelpVetActivity_ViewBinding<T extends SeekHelpVetActivity> implements Unbinder {
  /**
   * The target whose fields are filled here, cleared only at the end of unbind.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  /**
   * Each is set in the constructor beside the matching target field and is never read except in
   * unbind.
   */
  private View viewFarmLayout;
  private View viewVarietyLayout;
  private View viewTvEditDisease;
  private View viewChooseDisease;
  private View viewBtnSubmit;

  @UiThread
  public SeekHelpVetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    // castView checks the view already found against ImageView, so the listener below goes on the
    // same object that is stored in mBack.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Every listener here calls the same onClick with the tapped view, so that view is the only
    // way the target can tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and right-hand text are bound only as fields and receive no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mTvFarmName = Utils.findRequiredViewAsType(source, R.id.tv_farm_name, "field 'mTvFarmName'", TextView.class);
    // The whole farm row reacts to taps, not just the farm name text bound above it.
    view = Utils.findRequiredView(source, R.id.farm_layout, "field 'mFarmLayout' and method 'onClick'");
    target.mFarmLayout = Utils.castView(view, R.id.farm_layout, "field 'mFarmLayout'", RelativeLayout.class);
    viewFarmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvVarietyName = Utils.findRequiredViewAsType(source, R.id.tv_variety_name, "field 'mTvVarietyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.variety_layout, "field 'mVarietyLayout' and method 'onClick'");
    target.mVarietyLayout = Utils.castView(view, R.id.variety_layout, "field 'mVarietyLayout'", RelativeLayout.class);
    viewVarietyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtDayAge = Utils.findRequiredViewAsType(source, R.id.et_day_age, "field 'mEtDayAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_disease, "field 'mTvEditDisease' and method 'onClick'");
    target.mTvEditDisease = Utils.castView(view, R.id.tv_edit_disease, "field 'mTvEditDisease'", TextView.class);
    viewTvEditDisease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_disease, "field 'mChooseDisease' and method 'onClick'");
    target.mChooseDisease = Utils.castView(view, R.id.choose_disease, "field 'mChooseDisease'", Button.class);
    viewChooseDisease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDayAgeLayout = Utils.findRequiredViewAsType(source, R.id.day_age_layout, "field 'mDayAgeLayout'", RelativeLayout.class);
    target.mEtDiseaseDescriber = Utils.findRequiredViewAsType(source, R.id.et_disease_describer, "field 'mEtDiseaseDescriber'", EditText.class);
    // MyGridView comes from a library, and the cast here only requires the view in the layout to
    // be that class or a subclass of it.
    target.mGvAppPic = Utils.findRequiredViewAsType(source, R.id.gv_app_pic, "field 'mGvAppPic'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // Debouncing drops a second tap on submit that arrives before the posted re-enable runs, which
    // keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiseaseLayout = Utils.findRequiredViewAsType(source, R.id.disease_layout, "field 'mDiseaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before listeners are removed, because the view references needed for the
    // removal live in this binding, not in the target.
    target.mBack = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mTvFarmName = null;
    target.mFarmLayout = null;
    target.mTvVarietyName = null;
    target.mVarietyLayout = null;
    target.mEtDayAge = null;
    target.mTvEditDisease = null;
    target.mChooseDisease = null;
    target.mDayAgeLayout = null;
    target.mEtDiseaseDescriber = null;
    target.mGvAppPic = null;
    target.mBtnSubmit = null;
    target.mDiseaseLayout = null;

    // Removing each listener releases the captured target from the view, so a view that is kept
    // alive elsewhere does not keep the activity alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFarmLayout.setOnClickListener(null);
    viewFarmLayout = null;
    viewVarietyLayout.setOnClickListener(null);
    viewVarietyLayout = null;
    viewTvEditDisease.setOnClickListener(null);
    viewTvEditDisease = null;
    viewChooseDisease.setOnClickListener(null);
    viewChooseDisease = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
