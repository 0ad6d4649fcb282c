/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The UMeng push service can't be reached here, so nothing is ever pushed: this stand-in only keeps
 * what the app reads back. The registration id is a random id made once per install and kept in
 * preferences; enable and the alias calls are done at once and answer through their callbacks.
 */
public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences preferences;
    private boolean enabled;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public String getRegistrationId() {
        String id = preferences.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * How many notifications may be shown at once; none are shown here.
     */
    public void setDisplayNotificationNumber(int number) {
    }

    public boolean isPushCheck() {
        return enabled;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    /**
     * Start-up statistics; there is no service to report to.
     */
    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, "done");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, "done");
    }
}
