/*
 * An alternative full-screen PopupWindow base in which the subclass builds and returns its own
 * content view from initLayout during construction. Every show method anchors on the view passed
 * to the constructor: below it, below it raised by 10 dp, or centred over it with keyboard
 * resizing. Listeners are only stored for subclasses to forward to.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;

/**
 * popWindow的封装,暂时只是嘉华了显示及隐藏,其他功能待加
 *
 */
public abstract class PopBase {
	/** popwindow */
	protected PopupWindow popupWindow;
	/** 点击事件监听---由子类实现initLayout进行层级监听 */
	protected View.OnClickListener onClickListener;
	/** item点击监听 */
	protected AdapterView.OnItemClickListener itemClickListener;
	private View v;

	public PopBase(View v, Context context) {
		this.v = v;
		// Called before the subclass constructor body and field initializers run, so subclass
		// fields set inside initLayout must have no initializers.
		View layoutView = initLayout(context);
		popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void showAsDropDown() {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v);
		popupWindow.update();
	}

	public void showAtLocation(Context context) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// The negative y offset pulls the popup up by 10 dp, converted to pixels for the given
		// context, so it overlaps the anchor's bottom edge.
		popupWindow.showAsDropDown(v, 0, -Utils.dip2px(context, 10.0F));
		popupWindow.update();
	}

	public void showAtLocation() {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// This second call replaces the mode set on the line above, leaving
		// SOFT_INPUT_ADJUST_RESIZE in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/***
	 * 初始化布局,同时进行layout中控件的监听,设值可直接调用该popwindow的getContentView,自行取值
	 *
	 */
	public abstract View initLayout(Context context);


	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
