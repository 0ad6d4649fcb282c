/*
 * Round avatar view with no behavior of its own; both constructors hand their arguments straight
 * to the parent class.
 */
package com.galladex.news.topicmodule.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 话题模块的圆形头像，同 com.galladex.smarterlayer.views.CircleImageView
 */
public class CircleImageView extends com.galladex.smarterlayer.views.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
