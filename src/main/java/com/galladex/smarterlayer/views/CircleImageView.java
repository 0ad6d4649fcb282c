/*
 * Subclass of the hdodenhof CircleImageView with no changes. Each of its three constructors passes
 * straight to the matching library constructor.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，沿用 hdodenhof 的 CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
