package com.galladex.news.topicmodule.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the forum module: app version, sizes, the loading dialog and the soft keyboard.
 */
public class Utils {

    private static ProgressDialog loadingDialog;

    /**
     * versionName of the app, sent as header "v" with every NetUtils request.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * One loading dialog at a time; showing a new one closes the previous one.
     */
    public static void showLoadingDialog(Context context, String msg) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void closeSoftInput(Context context) {
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
