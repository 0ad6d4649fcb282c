/*
 * Wires UpdateUrlDialog to its layout. The constructor looks each view up in source, stores it in
 * a dialog field and gives six views a debouncing click listener; the four ip TextViews forward to
 * onViewClicked and the two buttons to onClick, each passing the tapped view. unbind nulls the
 * fields, detaches and drops every kept listener view, then clears target, which is what blocks a
 * second call.
 */
package com.galladex.smarterlayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Binds UpdateUrlDialog's views by id and routes taps on its 6 clickable views to onClick /
 * onViewClicked; unbind clears them again and may run only once.
 */
public class UpdateUrlDialog_ViewBinding<T extends UpdateUrlDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled only at the end of unbind, so null means the bindings are
   * gone.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvTestIp;
  private View viewTvFormalIp;
  private View viewBtnOk;
  private View viewTvCrmTestIp;
  private View viewTvCrmFormalIp;
  private View viewBtnCrmOk;

  @UiThread
  public UpdateUrlDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.tv_test_ip, "field 'mTvTestIp' and method 'onViewClicked'");
    target.mTvTestIp = Utils.castView(view, R.id.tv_test_ip, "field 'mTvTestIp'", TextView.class);
    viewTvTestIp = view;
    // DebouncingOnClickListener ignores any tap that comes before the reset posted by the previous
    // tap has run on the main thread, so a quick double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_formal_ip, "field 'mTvFormalIp' and method 'onViewClicked'");
    target.mTvFormalIp = Utils.castView(view, R.id.tv_formal_ip, "field 'mTvFormalIp'", TextView.class);
    viewTvFormalIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The url input is bound as a field only; it has no listener and so no kept view.
    target.mEtInputUrl = Utils.findRequiredViewAsType(source, R.id.et_input_url, "field 'mEtInputUrl'", EditText.class);
    // btn_ok goes to onClick, not onViewClicked, so its taps are handled apart from the four
    // TextViews bound around it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crm_test_ip, "field 'mTvCrmTestIp' and method 'onViewClicked'");
    target.mTvCrmTestIp = Utils.castView(view, R.id.tv_crm_test_ip, "field 'mTvCrmTestIp'", TextView.class);
    viewTvCrmTestIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crm_formal_ip, "field 'mTvCrmFormalIp' and method 'onViewClicked'");
    target.mTvCrmFormalIp = Utils.castView(view, R.id.tv_crm_formal_ip, "field 'mTvCrmFormalIp'", TextView.class);
    viewTvCrmFormalIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_crm_ok has no field on the dialog; only its listener is bound, so unbind reaches it
    // through viewBtnCrmOk alone.
    view = Utils.findRequiredView(source, R.id.btn_crm_ok, "method 'onClick'");
    viewBtnCrmOk = view;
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

    // Six fields are cleared, one for each field set in the constructor.
    target.mTvTestIp = null;
    target.mTvFormalIp = null;
    target.mEtInputUrl = null;
    target.mBtnOk = null;
    target.mTvCrmTestIp = null;
    target.mTvCrmFormalIp = null;

    viewTvTestIp.setOnClickListener(null);
    viewTvTestIp = null;
    viewTvFormalIp.setOnClickListener(null);
    viewTvFormalIp = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTvCrmTestIp.setOnClickListener(null);
    viewTvCrmTestIp = null;
    viewTvCrmFormalIp.setOnClickListener(null);
    viewTvCrmFormalIp = null;
    viewBtnCrmOk.setOnClickListener(null);
    viewBtnCrmOk = null;

    // Cleared last; a repeat unbind then stops at the null check instead of reaching the
    // already-nulled listener views.
    this.target = null;
  }
}
