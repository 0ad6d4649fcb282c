/*
 * Connects MainFragment to its home-page layout. The constructor fills 30 fields of the fragment
 * with views found in source and gives 17 views a debouncing listener, each forwarding the tapped
 * view to the single onClick method, so onClick has to branch on that view. Ten of the clickable
 * views also have a field; the other seven (the "more" links, ll_hot_topic and iv_tip_close) are
 * bound for their tap only. unbind nulls the 30 fields, detaches and drops the 17 kept views and
 * clears target last.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.ListenerScrollView;
import com.galladex.smarterlayer.views.MyListView;
import com.github.wanglu1209.bannerlibrary.Banner;

/**
 * Binds MainFragment's views by id and routes taps on its 17 clickable views to onClick; unbind
 * clears them again and may run only once.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null from the constructor until the end of unbind; null is how unbind recognises a repeat
   * call.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewBtnReload;
  private View viewIvVideoImg;
  private View viewLayoutHaveTip;
  private View viewTvLocalPrice;
  private View viewIvProduct1;
  private View viewIvProduct2;
  private View viewIvProduct3;
  private View viewIvProduct4;
  private View viewIvProduct5;
  private View viewTvCountryIndex;
  private View viewTvMarketMore;
  private View viewLlHotTopic;
  private View viewTvNewsMore;
  private View viewTvVideoMore;
  private View viewTvProduceMore;
  private View viewIvTipClose;
  private View viewTvProductMore;

  /**
   * Must be called on the main thread, as it reads the view tree and attaches listeners.
   */
  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view holds each clickable view between its lookup, its cast into a field and its listener,
    // and is reused for the next one.
    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Clickable views are looked up untyped and then cast, so the same reference can fill the
    // field and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = Utils.castView(view, R.id.btn_reload, "field 'mBtnReload'", Button.class);
    viewBtnReload = view;
    // DebouncingOnClickListener ignores any tap that comes before the reset posted by the previous
    // tap has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFakeStatusbar, mViewPrice and mViewIndex are plain View fields, so any widget under those
    // ids passes the lookup.
    target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
    // The scroll view has to be the app's ListenerScrollView; a plain ScrollView under this id is
    // rejected.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ListenerScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_img, "field 'mIvVideoImg' and method 'onClick'");
    target.mIvVideoImg = Utils.castView(view, R.id.iv_video_img, "field 'mIvVideoImg'", ImageView.class);
    viewIvVideoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpProduce = Utils.findRequiredViewAsType(source, R.id.vp_produce, "field 'mVpProduce'", ViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    // The tip layout and its close icon, bound near the end, both report to onClick with their own
    // view.
    view = Utils.findRequiredView(source, R.id.layout_have_tip, "field 'mLayoutHaveTip' and method 'onClick'");
    target.mLayoutHaveTip = Utils.castView(view, R.id.layout_have_tip, "field 'mLayoutHaveTip'", RelativeLayout.class);
    viewLayoutHaveTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutLocalPrice = Utils.findRequiredViewAsType(source, R.id.layout_local_price, "field 'mLayoutLocalPrice'", FrameLayout.class);
    target.mLayoutCountryIndex = Utils.findRequiredViewAsType(source, R.id.layout_country_index, "field 'mLayoutCountryIndex'", FrameLayout.class);
    target.mLayoutProduce = Utils.findRequiredViewAsType(source, R.id.layout_produce, "field 'mLayoutProduce'", LinearLayout.class);
    target.mLayoutLoadingFail = Utils.findRequiredViewAsType(source, R.id.layout_loading_fail, "field 'mLayoutLoadingFail'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayoutVariety = Utils.findRequiredViewAsType(source, R.id.tab_layout_variety, "field 'mTabLayoutVariety'", TabLayout.class);
    // Both the news and the vet lists must be MyListView instances, not plain list views.
    target.mLvHotNews = Utils.findRequiredViewAsType(source, R.id.lv_hot_news, "field 'mLvHotNews'", MyListView.class);
    target.mLvVetRecommend = Utils.findRequiredViewAsType(source, R.id.lv_vet_recommend, "field 'mLvVetRecommend'", MyListView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    // tv_local_price is both a field and a tap target, while the layout_local_price container
    // above is bound as a field only.
    view = Utils.findRequiredView(source, R.id.tv_local_price, "field 'mTvLocalPrice' and method 'onClick'");
    target.mTvLocalPrice = Utils.castView(view, R.id.tv_local_price, "field 'mTvLocalPrice'", TextView.class);
    viewTvLocalPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mGvFunction = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'mGvFunction'", GridView.class);
    // The five product images share onClick; each passes itself, so the handler can tell them
    // apart by view or id.
    view = Utils.findRequiredView(source, R.id.iv_product1, "field 'mIvProduct1' and method 'onClick'");
    target.mIvProduct1 = Utils.castView(view, R.id.iv_product1, "field 'mIvProduct1'", ImageView.class);
    viewIvProduct1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product2, "field 'mIvProduct2' and method 'onClick'");
    target.mIvProduct2 = Utils.castView(view, R.id.iv_product2, "field 'mIvProduct2'", ImageView.class);
    viewIvProduct2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product3, "field 'mIvProduct3' and method 'onClick'");
    target.mIvProduct3 = Utils.castView(view, R.id.iv_product3, "field 'mIvProduct3'", ImageView.class);
    viewIvProduct3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product4, "field 'mIvProduct4' and method 'onClick'");
    target.mIvProduct4 = Utils.castView(view, R.id.iv_product4, "field 'mIvProduct4'", ImageView.class);
    viewIvProduct4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_product5 closes the product images; any further image id would need its own lookup, field
    // and kept view.
    view = Utils.findRequiredView(source, R.id.iv_product5, "field 'mIvProduct5' and method 'onClick'");
    target.mIvProduct5 = Utils.castView(view, R.id.iv_product5, "field 'mIvProduct5'", ImageView.class);
    viewIvProduct5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPrice = Utils.findRequiredView(source, R.id.view_price, "field 'mViewPrice'");
    target.mViewIndex = Utils.findRequiredView(source, R.id.view_index, "field 'mViewIndex'");
    target.mIvIsNew = Utils.findRequiredViewAsType(source, R.id.iv_is_new, "field 'mIvIsNew'", ImageView.class);
    // tv_country_index is the last clickable view that also gets a field.
    view = Utils.findRequiredView(source, R.id.tv_country_index, "field 'mTvCountryIndex' and method 'onClick'");
    target.mTvCountryIndex = Utils.castView(view, R.id.tv_country_index, "field 'mTvCountryIndex'", TextView.class);
    viewTvCountryIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound for their tap only: the fragment has no field for them, so
    // the kept reference is all unbind has to reach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_market_more, "method 'onClick'");
    viewTvMarketMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_topic, "method 'onClick'");
    viewLlHotTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_more, "method 'onClick'");
    viewTvNewsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_more, "method 'onClick'");
    viewTvVideoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_produce_more, "method 'onClick'");
    viewTvProduceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_tip_close has no field, so the fragment only meets it as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "method 'onClick'");
    viewIvTipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups run in order and stop at the first missing id, so a failure here comes after every
    // earlier field has already been set.
    view = Utils.findRequiredView(source, R.id.tv_product_more, "method 'onClick'");
    viewTvProductMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this one, or the fields and listeners
   * here stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and the clears below use one snapshot of the field.
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order the constructor set them, one line per field; a new binding
    // needs a matching line here or its view outlives the unbind.
    target.mBanner = null;
    target.mBtnReload = null;
    target.mFakeStatusbar = null;
    target.mScrollView = null;
    target.mIvVideoImg = null;
    target.mVpProduce = null;
    target.mRefreshLayout = null;
    target.mLayoutLoading = null;
    target.mLayoutHaveTip = null;
    target.mLayoutLocalPrice = null;
    target.mLayoutCountryIndex = null;
    target.mLayoutProduce = null;
    target.mLayoutLoadingFail = null;
    target.mTvTitle = null;
    target.mTabLayoutVariety = null;
    target.mLvHotNews = null;
    target.mLvVetRecommend = null;
    target.mLayoutTitle = null;
    target.mTvLocalPrice = null;
    target.mTvVideoName = null;
    target.mGvFunction = null;
    target.mIvProduct1 = null;
    target.mIvProduct2 = null;
    target.mIvProduct3 = null;
    target.mIvProduct4 = null;
    target.mIvProduct5 = null;
    target.mViewPrice = null;
    target.mViewIndex = null;
    target.mIvIsNew = null;
    target.mTvCountryIndex = null;

    // Each of the 17 kept views loses its listener and is dropped, in constructor order, so a late
    // tap no longer reaches the fragment.
    viewBtnReload.setOnClickListener(null);
    viewBtnReload = null;
    viewIvVideoImg.setOnClickListener(null);
    viewIvVideoImg = null;
    viewLayoutHaveTip.setOnClickListener(null);
    viewLayoutHaveTip = null;
    viewTvLocalPrice.setOnClickListener(null);
    viewTvLocalPrice = null;
    viewIvProduct1.setOnClickListener(null);
    viewIvProduct1 = null;
    viewIvProduct2.setOnClickListener(null);
    viewIvProduct2 = null;
    viewIvProduct3.setOnClickListener(null);
    viewIvProduct3 = null;
    viewIvProduct4.setOnClickListener(null);
    viewIvProduct4 = null;
    viewIvProduct5.setOnClickListener(null);
    viewIvProduct5 = null;
    viewTvCountryIndex.setOnClickListener(null);
    viewTvCountryIndex = null;
    // The seven tap-only views are released the same way; they have no target field to null.
    viewTvMarketMore.setOnClickListener(null);
    viewTvMarketMore = null;
    viewLlHotTopic.setOnClickListener(null);
    viewLlHotTopic = null;
    viewTvNewsMore.setOnClickListener(null);
    viewTvNewsMore = null;
    viewTvVideoMore.setOnClickListener(null);
    viewTvVideoMore = null;
    viewTvProduceMore.setOnClickListener(null);
    viewTvProduceMore = null;
    viewIvTipClose.setOnClickListener(null);
    viewIvTipClose = null;
    viewTvProductMore.setOnClickListener(null);
    viewTvProductMore = null;

    // Cleared last, so a second unbind throws at the check above rather than on a view already set
    // to null.
    this.target = null;
  }
}
