/*
 * Binds views from an inflated layout to the fields of an InformationActivity. It also routes
 * clicks on ten of those views to the activity's single setOnclick method. The constructor looks
 * up each view in source, casts it to the field's type and stores it on target. For clickable
 * views it also keeps a private reference, so that unbind can later detach the listener. unbind
 * clears the target's fields, removes every listener and drops target, so it can run only once per
 * binding.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected and rejected.
   */
  protected T target;

  /**
   * This and the nine similar fields each hold one view that received a click listener; they exist
   * only so unbind can remove those listeners.
   */
  private View view2131755291;

  private View view2131755488;

  private View view2131755423;

  private View view2131755429;

  private View view2131755430;

  private View view2131755431;

  private View view2131755426;

  private View view2131755421;

  private View view2131755417;

  private View view2131755419;

  @UiThread
  public InformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate here because the same view is also stored and given a listener;
    // views without a click handler use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'setOnclick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    view2131755291 = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a fast double tap calls setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.setOnclick with the clicked view, so the activity
        // must tell the ten sources apart by view id.
        target.setOnclick(p0);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'setOnclick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvChangeYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvChangeYear'", TextView.class);
    target.tvChangeMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvChangeMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_changedate, "field 'llChangeDate' and method 'setOnclick'");
    target.llChangeDate = Utils.castView(view, R.id.ll_changedate, "field 'llChangeDate'", LinearLayout.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'setOnclick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view2131755429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'setOnclick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131755430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'tvCounty' and method 'setOnclick'");
    target.tvCounty = Utils.castView(view, R.id.tv_county, "field 'tvCounty'", TextView.class);
    view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profession, "field 'tvProfession' and method 'setOnclick'");
    target.tvProfession = Utils.castView(view, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    view2131755426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_str, "field 'tvPhoneStr' and method 'setOnclick'");
    target.tvPhoneStr = Utils.castView(view, R.id.tv_phone_str, "field 'tvPhoneStr'", TextView.class);
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickName'", EditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edManagerName = Utils.findRequiredViewAsType(source, R.id.ed_manager_name, "field 'edManagerName'", EditText.class);
    target.edAdress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAdress'", EditText.class);
    target.edScale = Utils.findRequiredViewAsType(source, R.id.ed_scale, "field 'edScale'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'setOnclick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The field civHead is bound to R.id.civ_icon and must be a CircleImageView in the layout, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.civ_icon, "field 'civHead' and method 'setOnclick'");
    target.civHead = Utils.castView(view, R.id.civ_icon, "field 'civHead'", CircleImageView.class);
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.tvChangeYear = null;
    target.tvChangeMonth = null;
    target.llChangeDate = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvCounty = null;
    target.tvProfession = null;
    target.edUserName = null;
    target.tvPhoneStr = null;
    target.edNickName = null;
    target.edName = null;
    target.edManagerName = null;
    target.edAdress = null;
    target.edScale = null;
    target.tvSave = null;
    target.civHead = null;

    // Removing the listener releases the anonymous class that captured target, so the view no
    // longer keeps the activity reachable.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755429.setOnClickListener(null);
    view2131755429 = null;
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755426.setOnClickListener(null);
    view2131755426 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755417.setOnClickListener(null);
    view2131755417 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;

    // Cleared last, so that the null check above rejects any later call.
    this.target = null;
  }
}
