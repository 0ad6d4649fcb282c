/*
 * Fades pages as they slide, with opacity falling linearly as a page moves away from the centre.
 */
package com.galladex.smarterlayer.imutils.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时页面淡入淡出：离中间越远越透明
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0.25 gives alpha 0.75, while a position of -1, 1 or further gives
        // alpha 0.
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
