/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

/**
 * How new messages are announced in the status bar. Kept by NIMClient; the in-process chat room
 * posts no notifications.
 */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
