/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lidroid.mutils.utils.Log;

/**
 * App-wide helper: the application, a main-thread handler and the string shared preferences.
 */
public class MUtils {
    private static final String SHARED_NAME = "MUtils";
    private static MUtils mUtils;
    private Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MUtils getMUtils() {
        if (mUtils == null) {
            mUtils = new MUtils();
        }
        return mUtils;
    }

    /**
     * Called from Application.onCreate. Until then the running application is looked up.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("MUtils has no application", e);
            }
        }
        return application;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the stored value, or "" when the key was never set.
     */
    public String getShared(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public void setShared(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * Logs the device model, system version and screen size.
     */
    public void machineInformation() {
        DisplayMetrics metrics = getApplication().getResources().getDisplayMetrics();
        Log.d("MUtils", "model " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), screen " + metrics.widthPixels + "x"
                + metrics.heightPixels + " @" + metrics.densityDpi + "dpi");
    }

    private SharedPreferences getSharedPreferences() {
        return getApplication().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }
}
