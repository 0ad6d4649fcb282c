/*
 * A CoordinatorLayout that hides the soft keyboard when a touch starts outside the focused
 * EditText, then calls the optional HideInterface. The check runs on each ACTION_DOWN before
 * normal dispatch. The touch is always passed on, so children still receive it. The constructor
 * context must be an Activity, because it is cast to find the focused view.
 */
package com.galladex.smarterlayer.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外区域时隐藏软键盘的根布局
 */

public class HideSoftInputCoordinatorLayout extends CoordinatorLayout {

    Context mContext;

    public void setHideInterface(HideInterface hideInterface) {
        mHideInterface = hideInterface;
    }

    HideInterface mHideInterface;

    public HideSoftInputCoordinatorLayout(Context context) {
        super(context);
        mContext = context;
    }

    public HideSoftInputCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HideSoftInputCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so moves and lifts never hide the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = ((Activity) mContext).getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here because isShouldHideKeyboard returns false for a null view.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (mHideInterface != null) {
                    mHideInterface.hide();
                }
            }
        }
        // Hiding the keyboard does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的是输入框以外的区域。
     *
     * @param v     输入框
     * @param event 行为点击
     * @return 如果是输入框以外区域, 则返回true
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {    //判断获得焦点的view是否为editText
            int[] l = {0, 0};    //这是一个保存控件左上点的x与y坐标的数组
            v.getLocationOnScreen(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();    //确定editText边框的大小
            // The comparisons are strict, so a touch exactly on an edge counts as outside: with
            // left 100 and width 200, rawX 300 is not below right 300, and the keyboard hides.
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                    && event.getRawY() < bottom) {
                //获取成功则返回false，意味着
                // 此次操作在editText操作内，不需要隐藏键盘
                return false;
            } else {    //触屏位置落在editText外，返回true
                return true;
            }
        }
        return false;
    }


    /**
     * 软键盘被隐藏时的回调
     */
    public interface HideInterface {
        void hide();
    }
}
