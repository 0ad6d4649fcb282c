/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRoomService;

/**
 * Entry to the services. They all live in this process: a message sent to a room reaches the
 * observers registered in this process only.
 */
public class NIMClient {
    private static final LocalChatRoomService CHAT_ROOM_SERVICE = new LocalChatRoomService();
    private static boolean sNotificationOn = true;
    private static StatusBarNotificationConfig sStatusBarNotificationConfig;

    /**
     * Gives the service for ChatRoomService.class or ChatRoomServiceObserver.class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) CHAT_ROOM_SERVICE;
        }
        throw new IllegalArgumentException("no in-process service for " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        sNotificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sStatusBarNotificationConfig = config;
    }
}
