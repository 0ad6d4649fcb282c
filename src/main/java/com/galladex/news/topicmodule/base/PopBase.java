/*
 * Wraps a PopupWindow whose content a subclass supplies through initLayout, anchored to the view
 * passed in. Each show method sets a background and makes the window focusable and closable by an
 * outside touch. It then shows the window below the anchor, below it shifted up 10dp, or centered
 * in the anchor's window. The stored click listeners are for subclasses to forward clicks to.
 */
package com.galladex.news.topicmodule.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;

public abstract class PopBase {
    protected PopupWindow popupWindow;
    private View v;
    protected View.OnClickListener onClickListener;
    protected android.widget.AdapterView.OnItemClickListener itemClickListener;

    public PopBase(View v, Context context) {
        this.v = v;
        // -1 is MATCH_PARENT for both width and height. initLayout runs inside this constructor,
        // before the subclass's own field initializers, so a subclass field with an explicit
        // initializer would overwrite what initLayout stored in it.
        popupWindow = new PopupWindow(initLayout(context),-1, -1);
    }

    public abstract View initLayout(Context context);

    public void showAsDropDown() {
        // A background drawable is needed for outside touches and the back key to close the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        popupWindow.update();
    }

    public void showAtLocation(Context context){
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The negative y offset lifts the popup so it overlaps the anchor's bottom edge by 10dp,
        // converted to pixels for the screen density.
        popupWindow.showAsDropDown(v,0,-Utils.dip2px(context,10));
        popupWindow.update();
    }

    public void showAtLocation(){
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // setSoftInputMode replaces the previous mode, so after both calls the window uses
        // ADJUST_RESIZE.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Centered in the window that holds the anchor; v only supplies the window token here.
        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
