/*
 * Keeps the target, plus a reference to each clicked view, from construction until unbind. Every
 * listener forwards to the same target.onClick(View), so the target tells the views apart by id,
 * as WebUI's switch does. Construction needs every listed id to be present in source and must run
 * on the UI thread.
 */
package com.galladex.smarterlayer.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

/**
 * Looks up PopShare's clickable views and routes taps on its 8 clickable views to onClick; unbind
 * clears them again and may run only once.
 */
public class PopShare_ViewBinding<T extends PopShare> implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind; a null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvPopShareWeichat;
  private View viewTvPopShareQuan;
  private View viewTvPopShareQq;
  private View viewTvPopShareQzon;
  private View viewTvPopShareSina;
  private View viewTvPopCollect;
  private View viewTvPopShareCancle;
  private View viewSharePop;

  @UiThread
  public PopShare_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.tv_pop_share_weichat, "method 'onClick'");
    viewTvPopShareWeichat = view;
    // DebouncingOnClickListener shares one gate among all its instances, so once a tap is
    // accepted, another tap arriving before the main thread runs its next posted task is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which the target switches on by id.
        target.onClick(p0);
      }
    });
    // The remaining ids follow the same pattern: look up the view, keep it, and attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_pop_share_quan, "method 'onClick'");
    viewTvPopShareQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_share_qq, "method 'onClick'");
    viewTvPopShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_share_qzon, "method 'onClick'");
    viewTvPopShareQzon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_share_sina, "method 'onClick'");
    viewTvPopShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // WebUI's onClick has no case for this id or for the cancel and share_pop ids, so taps on
    // those views fall to its default branch.
    view = Utils.findRequiredView(source, R.id.tv_pop_collect, "method 'onClick'");
    viewTvPopCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_share_cancle, "method 'onClick'");
    viewTvPopShareCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with the same forwarding listener, so taps here also reach onClick.
    view = Utils.findRequiredView(source, R.id.share_pop, "method 'onClick'");
    viewSharePop = view;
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

    // Each listener holds the target, so removing it before dropping the view reference stops taps
    // from reaching a target that has been unbound.
    viewTvPopShareWeichat.setOnClickListener(null);
    viewTvPopShareWeichat = null;
    viewTvPopShareQuan.setOnClickListener(null);
    viewTvPopShareQuan = null;
    viewTvPopShareQq.setOnClickListener(null);
    viewTvPopShareQq = null;
    viewTvPopShareQzon.setOnClickListener(null);
    viewTvPopShareQzon = null;
    viewTvPopShareSina.setOnClickListener(null);
    viewTvPopShareSina = null;
    viewTvPopCollect.setOnClickListener(null);
    viewTvPopCollect = null;
    viewTvPopShareCancle.setOnClickListener(null);
    viewTvPopShareCancle = null;
    viewSharePop.setOnClickListener(null);
    viewSharePop = null;

    // Cleared last; this null is what the check at the top of unbind reads.
    this.target = null;
  }
}
