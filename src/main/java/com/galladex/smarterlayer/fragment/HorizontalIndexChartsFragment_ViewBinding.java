/*
 * Looks up three required views by id in the inflated layout and assigns them to the fragment's
 * fields; unbind sets those fields and the stored target to null, and a second unbind throws
 * IllegalStateException.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.galladex.smarterlayer.R;

public class HorizontalIndexChartsFragment_ViewBinding<T extends HorizontalIndexChartsFragment> implements Unbinder {
	protected T target;

	@UiThread public HorizontalIndexChartsFragment_ViewBinding(T target, View source) {
		this.target = target;

		// The text passed in names the field in the error raised when the view is missing or of
		// the wrong type.
		target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", CombinedChart.class);
		target.mIvMarketNoData = Utils.findRequiredViewAsType(source, R.id.iv_market_no_data, "field 'mIvMarketNoData'",
				ImageView.class);
		target.mSimpleLoadingLayout = Utils.findRequiredViewAsType(source, R.id.simple_loading_layout,
				"field 'mSimpleLoadingLayout'", FrameLayout.class);
	}

	@CallSuper @Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mChart = null;
		target.mIvMarketNoData = null;
		target.mSimpleLoadingLayout = null;

		this.target = null;
	}
}
