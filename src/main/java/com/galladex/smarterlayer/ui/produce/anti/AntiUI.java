/*
 * Shows the antibody-monitoring screen with a title, a grid backed by its adapter, and a
 * right-hand header action labelled with the record text through rightVisible. Clicks are bound by
 * annotation to view ids. The farm item starts a new AntiUI activity, and back closes the current
 * one.
 */
package com.galladex.smarterlayer.ui.produce.anti;

import android.content.Intent;
import android.view.View;

import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.RatedOursAdapter;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * 抗体监测
 * 
 */
@ContentView(R.layout.anti)
public class AntiUI extends BaseUI {

	@ViewInject(R.id.mgv_verterinary)
	private MyGridView mgv_verterinary;

	@Override
	protected void setControlBasis() {
		setTitle("抗体监测");
		rightVisible("监测记录");
		mgv_verterinary.setAdapter(new RatedOursAdapter());
	}

	@Override
	protected void prepareData() {

	}
	
	@Override
	protected void back() {
		finish();
	}

	@OnClick(R.id.tv_right)
	private void right(View v) {
	}
	
	@OnClick(R.id.mtv_chicken_farm)
	private void toFarm(View v) {
		Intent intent = new Intent(getActivity(), AntiUI.class);
		startActivity(intent);
	}
}
