/*
 * Shows the monitoring-record screen. One grid and four lists from the anti_record layout are
 * injected as fields, and each gets its own fresh adapter when the base class asks for control
 * setup. No data is loaded here, and back simply closes the screen.
 */
package com.galladex.smarterlayer.ui.produce.anti;

import com.lidroid.mutils.views.MyGridView;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ImageAdapter;
import com.galladex.smarterlayer.adapter.TabAdapter;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * 监测记录
 * 
 */
@ContentView(R.layout.anti_record)
public class AntiRecordUI extends BaseUI {

	@ViewInject(R.id.mgv_anti_record)
	private MyGridView mgv_anti_record;
	@ViewInject(R.id.mlv_anti_record_tab1)
	private MyListView mlv_anti_record_tab1;
	@ViewInject(R.id.mlv_anti_record_tab2)
	private MyListView mlv_anti_record_tab2;
	@ViewInject(R.id.mlv_anti_record_tab3)
	private MyListView mlv_anti_record_tab3;
	@ViewInject(R.id.mlv_anti_record_tab4)
	private MyListView mlv_anti_record_tab4;
	
	@Override
	protected void setControlBasis() {
		setTitle("监测记录");
		
		// Each view gets a separate adapter instance, so the four tab lists never share an adapter
		// object.
		mgv_anti_record.setAdapter(new ImageAdapter());
		mlv_anti_record_tab1.setAdapter(new TabAdapter());
		mlv_anti_record_tab2.setAdapter(new TabAdapter());
		mlv_anti_record_tab3.setAdapter(new TabAdapter());
		mlv_anti_record_tab4.setAdapter(new TabAdapter());
	}

	@Override
	protected void prepareData() {

	}
	
	@Override
	protected void back() {
		finish();
	}

}
