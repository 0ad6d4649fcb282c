/*
 * Binds the views and click handlers of MarketConditionActivity. The constructor looks up each
 * required view in source, stores it in the activity's fields and wires the two region rows and
 * the back button to target.onClick. unbind reverses this by clearing those fields and detaching
 * the listeners, and it can run once per binding.
 */
package com.galladex.smarterlayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

public class MarketConditionActivity_ViewBinding<T extends MarketConditionActivity> implements Unbinder {
    protected T target;

    /**
     * Hold the three clickable views so unbind can detach their listeners.
     */
    private View view2131755477;
    private View view2131755473;
    private View view2131755295;

    @UiThread
    public MarketConditionActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is absent or has another type, naming the
        // quoted field in the message.
        target.mTabLayoutIndex = Utils.findRequiredViewAsType(source, R.id.tb_market_index, "field 'mTabLayoutIndex'", TabLayout.class);
        target.mViewPagerIndex = Utils.findRequiredViewAsType(source, R.id.vp_market_index, "field 'mViewPagerIndex'",ViewPager.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_market, "field 'mScrollView'",ScrollView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_market, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_market, "field 'mViewPager'",ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.ll_choice_site, "field 'mLayoutChoice' and method 'onClick'");
        target.mLayoutChoice = Utils.castView(view, R.id.ll_choice_site, "field 'mLayoutChoice'", LinearLayout.class);
        view2131755477 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, then forwards
        // to the activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mTvSite'", TextView.class);
        target.mTvSiteIndex = Utils.findRequiredViewAsType(source, R.id.tv_site_index, "field 'mTvSiteIndex'", TextView.class);
        view =Utils.findRequiredView(source, R.id.ll_choice_site_index, "field 'mLayoutChoiceIndex' and method 'onClick'");
        target.mLayoutChoiceIndex = Utils.castView(view, R.id.ll_choice_site_index, "field 'mLayoutChoiceIndex'", LinearLayout.class);
        view2131755473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        // The back button has no field, only a click handler, so findRequiredView is used without
        // a cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131755295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayoutIndex = null;
        target.mViewPagerIndex = null;
        target.mScrollView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLayoutChoice = null;
        target.mTvSite = null;
        target.mTvSiteIndex = null;
        target.mLayoutChoiceIndex = null;
        target.iv_right = null;

        view2131755477.setOnClickListener(null);
        view2131755477 = null;
        view2131755473.setOnClickListener(null);
        view2131755473 = null;
        view2131755295.setOnClickListener(null);
        view2131755295 = null;

        this.target = null;
    }
}
