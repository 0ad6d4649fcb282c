/*
 * Adds no behavior to its parent; both constructors pass their arguments straight up, and layout
 * XML inflation uses the one taking an AttributeSet.
 */
package com.galladex.news.topicmodule.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 话题模块的标签流式布局，同 com.galladex.smarterlayer.utils.MultipleTextViewGroup
 */
public class MultipleTextViewGroup extends com.galladex.smarterlayer.utils.MultipleTextViewGroup {

    public MultipleTextViewGroup(Context context) {
        super(context);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
