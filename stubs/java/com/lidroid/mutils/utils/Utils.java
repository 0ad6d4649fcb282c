/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Unit conversion and the shared progress dialog.
 */
public class Utils {
    private static Utils utils;
    private Dialog dialog;

    public static Utils getUtils() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
