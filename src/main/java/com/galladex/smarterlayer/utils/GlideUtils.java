/*
 * Checks whether an image may be shown: it logs and returns when the ImageView is null, and
 * returns when the view's context is an Activity that is finishing.
 */
package com.galladex.smarterlayer.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;

/**
 * Glide 工具类
 */
public class GlideUtils {

    private static final String TAG = "GlideUtils";

    public static void displayNative(ImageView imageView, @DrawableRes int id) {
        if (imageView == null) {
            Log.e(TAG, "GlideUtils -> display -> imageView is null");
            return;
        }

        Context context = imageView.getContext();
        // Contexts that are not Activities skip the finishing check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
    }


}
