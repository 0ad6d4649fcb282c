/*
 * Fills eleven view fields of the target and attaches a forwarding click listener to eight views.
 * Four of those eight are also stored as LinearLayout fields; the other four are kept only in this
 * binding. All listeners call the same target.onClick(View), so ManageUI tells them apart by id.
 * The constructor needs every listed id in source with the declared type. unbind reverses both
 * steps and needs the target not to be cleared yet.
 */
package com.galladex.smarterlayer.ui.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.CircleImageView;

/**
 * Binds ManageUI's views by id and routes taps on its 8 clickable views to onClick; unbind clears
 * them again and may run only once.
 */
public class ManageUI_ViewBinding<T extends ManageUI> implements Unbinder {
  /**
   * Non-null from construction until unbind. The listeners capture the constructor parameter, not
   * this field, so clearing the field alone would not stop taps; unbind also detaches the
   * listeners.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewLlManageInfor;
  private View viewLlManageNologin;
  private View viewLlManageCollect;
  private View viewLlManageNews;
  private View viewLlManageRated;
  private View viewLlManageShare;
  private View viewLlManageRecord;
  private View viewLlManageSet;

  @UiThread
  public ManageUI_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.iv_manage_icon = Utils.findRequiredViewAsType(source, R.id.iv_manage_icon, "field 'iv_manage_icon'", CircleImageView.class);
    target.tv_manage_phone = Utils.findRequiredViewAsType(source, R.id.tv_manage_phone, "field 'tv_manage_phone'", TextView.class);
    target.tv_manage_userName = Utils.findRequiredViewAsType(source, R.id.tv_manage_userName, "field 'tv_manage_userName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Taken as a plain View, so any view type under fake_statusbar is accepted.
    target.statusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'statusbar'");
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field with castView, and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.ll_manage_infor, "field 'll_manage_infor' and method 'onClick'");
    target.ll_manage_infor = Utils.castView(view, R.id.ll_manage_infor, "field 'll_manage_infor'", LinearLayout.class);
    viewLlManageInfor = view;
    // All these listeners share ButterKnife's single debounce gate, so a second tap before the
    // main thread's next posted task is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_nologin, "field 'll_manage_nologin' and method 'onClick'");
    target.ll_manage_nologin = Utils.castView(view, R.id.ll_manage_nologin, "field 'll_manage_nologin'", LinearLayout.class);
    viewLlManageNologin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count_num = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tv_count_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_manage_collect, "field 'll_manage_collect' and method 'onClick'");
    target.ll_manage_collect = Utils.castView(view, R.id.ll_manage_collect, "field 'll_manage_collect'", LinearLayout.class);
    viewLlManageCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ll_manage_news fills the field ll_manager_news; because the names differ, searching
    // for one will not find the other.
    view = Utils.findRequiredView(source, R.id.ll_manage_news, "field 'll_manager_news' and method 'onClick'");
    target.ll_manager_news = Utils.castView(view, R.id.ll_manage_news, "field 'll_manager_news'", LinearLayout.class);
    viewLlManageNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are click targets only and have no field on the target.
    view = Utils.findRequiredView(source, R.id.ll_manage_rated, "method 'onClick'");
    viewLlManageRated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_share, "method 'onClick'");
    viewLlManageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_record, "method 'onClick'");
    viewLlManageRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_set, "method 'onClick'");
    viewLlManageSet = view;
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

    // Only the target's references are cleared; the views themselves stay in the hierarchy.
    target.iv_manage_icon = null;
    target.tv_manage_phone = null;
    target.tv_manage_userName = null;
    target.back = null;
    target.mTitle = null;
    target.statusbar = null;
    target.ll_manage_infor = null;
    target.ll_manage_nologin = null;
    target.tv_count_num = null;
    target.ll_manage_collect = null;
    target.ll_manager_news = null;

    // Each kept view loses its listener, which held the target, so a tap after unbind no longer
    // reaches ManageUI.
    viewLlManageInfor.setOnClickListener(null);
    viewLlManageInfor = null;
    viewLlManageNologin.setOnClickListener(null);
    viewLlManageNologin = null;
    viewLlManageCollect.setOnClickListener(null);
    viewLlManageCollect = null;
    viewLlManageNews.setOnClickListener(null);
    viewLlManageNews = null;
    viewLlManageRated.setOnClickListener(null);
    viewLlManageRated = null;
    viewLlManageShare.setOnClickListener(null);
    viewLlManageShare = null;
    viewLlManageRecord.setOnClickListener(null);
    viewLlManageRecord = null;
    viewLlManageSet.setOnClickListener(null);
    viewLlManageSet = null;

    // Cleared last; this is the state the null check at the top of unbind reads.
    this.target = null;
  }
}
