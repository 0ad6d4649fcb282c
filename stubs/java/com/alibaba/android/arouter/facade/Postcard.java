/** Stand-in for ARouter's Postcard (com.alibaba:arouter-api, not usable here): only the members this app calls. */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * One navigation: the path, the activity found for it (null when no @Route has the path) and the
 * extras to start it with.
 */
public final class Postcard {
    private final Context context;
    private final String path;
    private final Class<?> destination;
    private final Bundle extras = new Bundle();

    public Postcard(Context context, String path, Class<?> destination) {
        this.context = context;
        this.path = path;
        this.destination = destination;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /**
     * Starts the activity from the application context, hence in a new task. A path with no route
     * starts nothing. Returns null, as for every activity route.
     */
    public Object navigation() {
        if (destination == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        Intent intent = new Intent(context, destination);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
