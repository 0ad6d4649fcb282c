/*
 * Connects a ReportFormsUINew to its layout. Six views are stored straight into target fields
 * after a lookup by id and type, and four more are stored and also given a click listener. Two
 * views, llChang and llDong, get a listener without any field. Every listener passes the tapped
 * view to target.onClick, so that one method must branch on the view. The six clicked views are
 * held here so unbind can take their listeners off after the target fields are nulled. unbind may
 * run once, and only after the constructor has finished.
 */
package com.galladex.smarterlayer.ui.produce.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.NoScrollViewPager;

/**
 * Binds ReportFormsUINew's views by id and routes taps on its 6 clickable views to onClick; unbind
 * clears them again and may run only once.
 */
public class ReportFormsUINew_ViewBinding<T extends ReportFormsUINew> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null check in unbind relies on it.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBack;
  /**
   * Each saved view holds a listener that unbind must remove; it is set in the constructor and
   * nulled in unbind.
   */
  private View viewTvEndDate;
  private View viewTvBeginDate;
  private View viewTvQuery;
  private View viewLlChang;
  private View viewLlDong;

  @UiThread
  public ReportFormsUINew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.mTvBuildName = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvBuildName'", TextView.class);
    // Lookups run in this order, so if one throws, the later fields stay unset and none of the
    // listeners below is attached.
    target.mTvFarmName = Utils.findRequiredViewAsType(source, R.id.tvFarm, "field 'mTvFarmName'", TextView.class);
    // The view under vp_date must be a NoScrollViewPager; a plain ViewPager there fails the type
    // check and throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_date, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_date, "field 'mTabLayout'", TabLayout.class);
    target.mLlChangDong = Utils.findRequiredViewAsType(source, R.id.ll_chang_dong, "field 'mLlChangDong'", LinearLayout.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.llDateLine, "field 'mLlDate'", LinearLayout.class);
    // From here each clickable view is fetched once, cast for its field, remembered for unbind and
    // given a listener. The description names both the field and the method, so a failure message
    // shows which binding broke.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date views and the query view share the one target.onClick with back, so all four taps
    // arrive at the same method with a different view.
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBeginDate, "field 'tvBeginDate' and method 'onClick'");
    target.tvBeginDate = Utils.castView(view, R.id.tvBeginDate, "field 'tvBeginDate'", TextView.class);
    viewTvBeginDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuery, "field 'tvQuery' and method 'onClick'");
    target.tvQuery = Utils.castView(view, R.id.tvQuery, "field 'tvQuery'", TextView.class);
    viewTvQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llChang has no target field, only a click route; this saved view is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.llChang, "method 'onClick'");
    viewLlChang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound like llChang: listener only, kept solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.llDong, "method 'onClick'");
    viewLlDong = view;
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

    // Only the ten fields set in the constructor are cleared; llChang and llDong were never fields
    // of the target.
    target.mTvBuildName = null;
    target.mTvFarmName = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mLlChangDong = null;
    target.mLlDate = null;
    target.ivBack = null;
    target.tvEndDate = null;
    target.tvBeginDate = null;
    target.tvQuery = null;

    // Each listener is removed before its reference is dropped, so the views keep no link back to
    // the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewTvBeginDate.setOnClickListener(null);
    viewTvBeginDate = null;
    viewTvQuery.setOnClickListener(null);
    viewTvQuery = null;
    viewLlChang.setOnClickListener(null);
    viewLlChang = null;
    viewLlDong.setOnClickListener(null);
    viewLlDong = null;

    // Clearing target last makes a second unbind fail at the null check before any view is
    // touched.
    this.target = null;
  }
}
