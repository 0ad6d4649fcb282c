/*
 * ImageView measured as a square: it runs the normal measure pass, then reuses the measured width
 * as the height.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度等于宽度的 ImageView
 */
public class MySquareImageView extends ImageView {

    public MySquareImageView(Context context) {
        super(context);
    }

    public MySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width wins over the height spec, so a view first measured 200 by 120 ends up 200 by
        // 200.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
