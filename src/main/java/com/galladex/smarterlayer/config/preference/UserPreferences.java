/*
 * Reads and writes notification settings in the app-private "nim_demo_user" preferences file: a
 * master toggle, and a status bar config that is stored as two booleans and rebuilt as a new
 * object on each read.
 */
package com.galladex.smarterlayer.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.galladex.smarterlayer.MyApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信消息提醒的设置：总开关 (默认开) 和状态栏提醒方式 (没保存过时为 null)
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_CONFIG_RING = "status_config_ring";
    private static final String KEY_STATUS_CONFIG_VIBRATE = "status_config_vibrate";

    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = getSharedPreferences();
        // Only the ring key is checked because setStatusConfig writes ring and vibrate in one
        // edit; if it is absent nothing was saved, and the caller gets null instead of a default
        // config.
        if (!sp.contains(KEY_STATUS_CONFIG_RING)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = sp.getBoolean(KEY_STATUS_CONFIG_RING, true);
        config.vibrate = sp.getBoolean(KEY_STATUS_CONFIG_VIBRATE, true);
        return config;
    }

    /**
     * config must be non-null; each call overwrites both stored flags.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit()
                .putBoolean(KEY_STATUS_CONFIG_RING, config.ring)
                .putBoolean(KEY_STATUS_CONFIG_VIBRATE, config.vibrate)
                .apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return MyApplication.context.getSharedPreferences("nim_demo_user", Context.MODE_PRIVATE);
    }
}
