package com.galladex.smarterlayer.utils;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class LogUtils {

    private static final String TAG = "smarterlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
