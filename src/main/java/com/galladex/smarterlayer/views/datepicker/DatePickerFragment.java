/*
 * Shows a spinner-style date picker dialog seeded from the year, month and day fields, and reports
 * the chosen date to the listener set beforehand. Callers set the fields and listener and then
 * show the fragment; onCreateDialog builds a fresh DatePickerDialog from them and keeps it for
 * getDatePickerDialog.
 */
package com.galladex.smarterlayer.views.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择对话框，继承自DialogFragment实现了日期选择
 * 
 */
public class DatePickerFragment extends DialogFragment {
	
	/**
	 * 年份
	 */
	int year;
	/**
	 * 月份
	 */
	int month;
	/**
	 * 天
	 */
	int day;
	/**
	 * 日期选择器
	 */
	DatePickerDialog datePickerDialog;
	
	/**
	 * 日期选择监听器（选择完毕以后的动作来自这个监听器）
	 */
	DatePickerDialog.OnDateSetListener dateSetListener;
	
	
	/**
	 * 获取年份
	 * 
	 * @return
	 */
	public int getYear() {
		return year;
	}

	/**
	 * 设置年份
	 * 
	 * @param year
	 */
	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * 获取月份
	 * 
	 * @return
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * 设置月份
	 * 
	 * @param month
	 */
	public void setMonth(int month) {
		// Passed straight to DatePickerDialog, which counts months from zero, so January is 0.
		this.month = month;
	}

	/**
	 * 获取天
	 * 
	 * @return
	 */
	public int getDay() {
		return day;
	}

	/**
	 * 设置天
	 * 
	 * @param day
	 */
	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * 获取日期选择对话框
	 * 
	 * @return
	 */
	public DatePickerDialog getDatePickerDialog() {
		// Stays null until onCreateDialog has run, and is replaced each time the dialog is
		// rebuilt.
		return datePickerDialog;
	}
	
	
	/**
	 * 设置日期选择对话框监听器
	 * 
	 * @param dateSetListener
	 */
	public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
		this.dateSetListener = dateSetListener;
	}

	
	
	/*
	 * 重写DialogFragment的onCreateDialog函数，里面生成
	 * 日期选择对话框
	 * 
	 * (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		/*
		 * 设置日期选择对话框
		 */
		datePickerDialog = new DatePickerDialog(getActivity(),android.app.AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day);
		// The fields and listener are read only when the dialog is built, so later setter calls do
		// not change a dialog already shown.
		DatePicker datePicker=datePickerDialog.getDatePicker();
		datePicker.setSpinnersShown(true);// 设置datePicker控件了的时候显示spinner
        datePicker.setCalendarViewShown(false);// 设置datePicker控件是否显示日历视图
        datePicker.setBackgroundResource(com.galladex.smarterlayer.R.mipmap.dialog_bg);
        // Selection runs from a fixed epoch-millisecond minimum up to the moment the dialog was
        // built, so no future date can be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.setMinDate(1451577600000l);
		
		return datePickerDialog;

	}
	
	/**
	 * Parses a date such as yyyy年MM月dd日 and keeps the first 10 digits of its millisecond value, so
	 * 1234567890123 gives 1234567890, which is seconds for 13-digit values; a parse failure
	 * returns null.
	 */
	private String getOldCurrentTimeMillis(String date) {  
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日",  
                Locale.CHINA);  
        Date date11;  
        String times = null;  
        try {  
            date11 = sdr.parse(date);  
            long l = date11.getTime();  
            String str = String.valueOf(l);  
            times = str.substring(0, 10);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return times;  
    }  

}
