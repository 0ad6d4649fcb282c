/*
 * Date picker popup with three wheels for year, month and day. initLayout fills them with fixed
 * string lists and presets them to the current date read in the GMT+8 zone. No listener is wired,
 * and the class exposes no getters for the wheels.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.text.format.Time;
import android.view.View;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.wheel.widget.WheelView;
import com.galladex.smarterlayer.views.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * 时间选择的pop封装
 * 
 */
public class TimePickPopUtils extends CommentPopUtils {
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private ArrayList<String> year;
	private ArrayList<String> month;
	private ArrayList<String> day;

	public TimePickPopUtils(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		wv_year = (WheelView) contentView.findViewById(R.id.wv_year);
		wv_month = (WheelView) contentView.findViewById(R.id.wv_month);
		wv_day = (WheelView) contentView.findViewById(R.id.wv_day);
		Time t = new Time("GMT+8");
		t.setToNow();
		year = new ArrayList<>();
		month = new ArrayList<>();
		day = new ArrayList<>();
		// Ten years starting at 2016, so a current year of 2016 + k selects wheel index k in the
		// setCurrentItem call below.
		for (int i = 2016; i < 2026; i++) {
			year.add(String.valueOf(i));
		}
		for (int i = 1; i <= 12; i++) {
			month.add(String.valueOf(i));
		}
		for (int i = 1; i <= 30; i++) {
			day.add(String.valueOf(i));
		}
		wv_year.setViewAdapter(new ArrayWheelAdapter<String>(context, year));
		wv_month.setViewAdapter(new ArrayWheelAdapter<String>(context, month));
		wv_day.setViewAdapter(new ArrayWheelAdapter<String>(context, day));
		wv_year.setVisibleItems(5);
		wv_year.setCurrentItem(t.year - 2016);
		wv_month.setVisibleItems(5);
		// Time.month counts from 0, so it serves directly as the index into the list that starts
		// at "1": month value 2 selects "3".
		wv_month.setCurrentItem(t.month);
		wv_day.setVisibleItems(5);
		wv_day.setCurrentItem(t.monthDay - 1);

	}

}
