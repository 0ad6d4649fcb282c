/*
 * Connects MarketChartFragment's annotated fields and click handler to views found in a given root
 * view, and clears them again on unbind. The constructor looks up each required view by id and
 * casts it, then installs a debouncing click listener on the "view more" text that calls the
 * fragment's onClick. unbind nulls every field and removes that listener, and may be called only
 * once.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.MyIndexListView;

public class MarketChartFragment_ViewBinding<T extends MarketChartFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view later.
     */
    private View view2131756128;

    @UiThread
    public MarketChartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // the wrong type.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lc_mchart, "field 'mLineChart'", LineChart.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_market, "field 'mListview'", MyIndexListView.class);
        target.mTvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latestprice, "field 'mTvLatestPrice'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.mTvUnitOne = Utils.findRequiredViewAsType(source, R.id.tv_unit_one, "field 'mTvUnitOne'", TextView.class);
        target.mTvUnitTwo = Utils.findRequiredViewAsType(source, R.id.tv_unit_two, "field 'mTvUnitTwo'", TextView.class);
        target.simpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout, "field 'simpleLoadingLayout'", FrameLayout.class);
        target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'mIvNoData'", ImageView.class);
        target.mTvPriceChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvPriceChange'", TextView.class);
        // This view is both stored in mTvPriceMore and used as the click source, so it is looked
        // up once and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_price_more, "field 'mTvPriceMore' and method 'onClick'");
        target.mTvPriceMore = Utils.castView(view, R.id.tv_price_more, "field 'mTvPriceMore'", TextView.class);
        view2131756128 = view;
        // The debouncing listener passes clicks to target.onClick, which switches on the view id.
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
        // target is nulled at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLineChart = null;
        target.mListview = null;
        target.mTvLatestPrice = null;
        target.mTvUnit = null;
        target.mTvUnitOne = null;
        target.mTvUnitTwo = null;
        target.simpleLoadingLayout = null;
        target.mIvNoData = null;
        target.mTvPriceChange = null;
        target.mTvPriceMore = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view2131756128.setOnClickListener(null);
        view2131756128 = null;

        this.target = null;
    }
}
