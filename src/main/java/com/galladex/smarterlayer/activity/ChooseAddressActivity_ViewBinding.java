/*
 * Connects the views of ChooseAddressActivity's layout to that activity's fields and routes clicks
 * on the back and search views to its onViewClicked. The constructor looks up each view by id in
 * source and checks that it exists and has the expected class. unbind later nulls every field and
 * detaches both listeners, so the activity no longer holds the views. Each binding is meant to be
 * unbound once, and a second unbind throws.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.WaveSideBarView;

public class ChooseAddressActivity_ViewBinding<T extends ChooseAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can still remove its click listener after the target's field has
   * been cleared.
   */
  private View view2131755291;

  /**
   * Keeps the search view for the same reason, so its listener can be detached in unbind.
   */
  private View view2131755303;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of another
   * class makes the ButterKnife utilities throw instead of leaving a field null.
   */
  @UiThread
  public ChooseAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131755291 = view;
    // The debouncing listener suppresses rapid repeat taps. Both clickable views forward to the
    // same onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchTitle = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'mEtSearchTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLooking = Utils.findRequiredViewAsType(source, R.id.tv_looking, "field 'mTvLooking'", TextView.class);
    target.mRvRecentLook = Utils.findRequiredViewAsType(source, R.id.rv_recent_look, "field 'mRvRecentLook'", RecyclerView.class);
    target.mLayoutRecentLook = Utils.findRequiredViewAsType(source, R.id.layout_recent_look, "field 'mLayoutRecentLook'", LinearLayout.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    target.mSideView = Utils.findRequiredViewAsType(source, R.id.side_view, "field 'mSideView'", WaveSideBarView.class);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    target.mTvQuanguo = Utils.findRequiredViewAsType(source, R.id.tv_quanguo, "field 'mTvQuanguo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mEtSearchTitle = null;
    target.mTvSearch = null;
    target.mTvLooking = null;
    target.mRvRecentLook = null;
    target.mLayoutRecentLook = null;
    target.mRvRecommend = null;
    target.mLayoutRecommend = null;
    target.mSideView = null;
    target.mRvAddress = null;
    target.mScrollView = null;
    target.mLayoutLoading = null;
    target.mRvSearch = null;
    target.mLayoutSearch = null;
    target.mTvQuanguo = null;

    // Listeners are removed through the kept references because the target's own fields were
    // nulled above.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
