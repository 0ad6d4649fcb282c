/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.utils;

/**
 * Log lines written to the Android log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
