/*
 * Keeps two process-wide static values: an account string stored by setAccount, and a notification
 * config that is created lazily and shared.
 */
package com.galladex.smarterlayer.imutils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信的进程内缓存：当前登录的账号和默认的状态栏提醒方式
 */
public class DemoCache {

    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 默认提醒方式：响铃并振动
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            // The first call creates the config, and every later call returns that same instance.
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
