/*
 * Hosts two journal views, a table and a calendar, in the ll_fragmnet container and switches
 * between them from a radio group. Setup shows the table fragment first and registers this
 * activity as the group's listener.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.produce.journal.fragment.CalendarFragment;
import com.galladex.smarterlayer.ui.produce.journal.fragment.TableFragment;

/**
 * 日志 集合Activity
 * 
 */
@ContentView(R.layout.journal)
public class JournalUI extends BaseUI implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.rg_journal)
	private RadioGroup rg_journal; // 日志单选
	@ViewInject(R.id.back)
	private ImageView back;

	@Override
	protected void setControlBasis() {

		FragmentManager fm = getSupportFragmentManager(); // 获取Fragment管理器
		fm.beginTransaction().replace(R.id.ll_fragmnet, new TableFragment())
				.commit(); // Fragment替换
		rg_journal.setOnCheckedChangeListener(this); // 开关单选切换

	}

	@Override
	protected void prepareData() {

	}
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each check replaces the container with a new fragment instance, so the outgoing fragment
		// is removed and its view state is not kept when the user switches back.
		FragmentManager fm = getSupportFragmentManager();
		switch (checkedId) {
		case R.id.rb_journal_tab: // 表格日志Fragment
			fm.beginTransaction().replace(R.id.ll_fragmnet, new TableFragment())
					.commit();
			break;

		case R.id.rb_journal_can: // 日历日志Fragment
			fm.beginTransaction().replace(R.id.ll_fragmnet, new CalendarFragment())
					.commit();
			break;
		// Any other checked id leaves the current fragment in place.
		default:
			break;
		}
	}
}
