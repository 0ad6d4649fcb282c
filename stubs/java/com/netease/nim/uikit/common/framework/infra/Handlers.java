/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Handlers {
    private static Handler sSharedHandler;

    /**
     * One handler on the main thread, shared by all callers.
     */
    public static Handler sharedHandler(Context context) {
        if (sSharedHandler == null) {
            sSharedHandler = new Handler(Looper.getMainLooper());
        }
        return sSharedHandler;
    }
}
