/*
 * Wraps a full-screen PopupWindow whose content is inflated from a layout resource and handed to
 * the subclass's initLayout during construction. Callers choose a show method by placement:
 * dropped below an anchor, placed above an anchor, or centred on the view given at construction.
 * dismiss hides the popup. Click and item listeners are only stored here for subclasses to forward
 * to. Dismiss events are relayed to an optional listener set through setOnDismissListener.
 */
package com.galladex.smarterlayer.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * popWindow的封装,暂时只是嘉华了显示及隐藏,其他功能待加
 * 
 */
@SuppressLint("NewApi")
public abstract class CommentPopUtils implements PopupWindow.OnDismissListener {
	/** popwindow */
	protected PopupWindow popupWindow;
	/** dismiss监听 */
	protected PopupWindow.OnDismissListener onDismissListener;
	/** 点击事件监听---由子类实现initLayout进行层级监听 */
	protected View.OnClickListener onClickListener;
	/** item点击监听 */
	protected AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Anchor kept from the constructor. Only the two centred show methods use it; the others take
	 * their own anchor.
	 */
	private View v;

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public CommentPopUtils(View v, Context context, int layoutID) {
		this.v = v;
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(layoutID, null);
		popupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The popup reports dismissal to this inner listener, not to the class's own empty
		// onDismiss. It forwards to whatever listener setOnDismissListener holds at that moment,
		// since the field is read on each dismissal.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				if (onDismissListener != null) {
					onDismissListener.onDismiss();
				}
			}
		});
		// This runs before any subclass constructor body or field initializer. Fields assigned in
		// initLayout must therefore have no initializers, or those would overwrite the views found
		// here.
		initLayout(layoutView, context);
	}

	public void showAsDropDown(View v) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAsDropDown(v);
		popupWindow.update();
	}

	/***
	 * 定位到v的正上方
	 * 
	 * @param v
	 */
	public void showPopUp(View v) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置背景图片
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View contentView = popupWindow.getContentView();
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Top-gravity placement with x offset 15 and y equal to the anchor's screen top minus the
		// content's measured height, so the content's bottom meets the anchor's top. An anchor at
		// y 800 with content 300 tall gives y 500.
		popupWindow.showAtLocation(v, Gravity.TOP, 15, location[1] - contentView.getMeasuredHeight());
		popupWindow.update();
	}

	/***
	 * 在中点显示
	 */
	public void showAsDropDownInstance() {
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Outside touches do not dismiss here, unlike showAtLocation, which centres on the same
		// stored anchor.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/***
	 * 在中点显示
	 */
	public void showAtLocation() {
		popupWindow.setOutsideTouchable(true);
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
	 * @param contentView
	 *            layout的跟视图
	 * @param context
	 */
	public abstract void initLayout(View contentView, Context context);

	@Override
	public void onDismiss() {
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
