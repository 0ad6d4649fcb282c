/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG_UI = "ui";

    public static void ui(String msg) {
        Log.i(TAG_UI, msg);
    }
}
