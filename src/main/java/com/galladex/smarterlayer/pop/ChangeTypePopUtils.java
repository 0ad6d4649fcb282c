/*
 * Extends CommentPopUtils as a type picker. initLayout attaches this one listener both to the
 * layout root and to every TextView found beneath it, and onClick copies the tapped text into the
 * anchor TextView.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 栋类型选择：点布局里的任一个类型文字，就把它填到传入的 TextView 上并关闭；点空白处关闭。
 */
public class ChangeTypePopUtils extends CommentPopUtils implements View.OnClickListener {

    private TextView tv_type;

    public ChangeTypePopUtils(View v, Context context, int layoutID) {
        super(v, context, layoutID);
        // The anchor view must be a TextView; any other view makes this cast throw
        // ClassCastException.
        tv_type = (TextView) v;
    }

    @Override
    public void initLayout(View contentView, Context context) {
        contentView.setOnClickListener(this);
        listenTypes(contentView);
    }

    /**
     * 布局里的每个 TextView 都是一个可选类型
     */
    private void listenTypes(View view) {
        // Recurses depth first. Example: a LinearLayout holding two TextViews gets no listener
        // from this method, but both TextViews do; views that are neither kind are skipped.
        if (view instanceof TextView) {
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenTypes(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the root only dismisses, unless the root is itself a TextView.
        if (v instanceof TextView) {
            tv_type.setText(((TextView) v).getText());
        }
        dismiss();
    }
}
