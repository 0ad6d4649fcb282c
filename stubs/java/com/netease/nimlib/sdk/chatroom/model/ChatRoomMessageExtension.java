/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom.model;

/**
 * The sender's nick and avatar, as the sender entered the room.
 */
public class ChatRoomMessageExtension {
    private final String senderNick;
    private final String senderAvatar;

    public ChatRoomMessageExtension(String senderNick, String senderAvatar) {
        this.senderNick = senderNick;
        this.senderAvatar = senderAvatar;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
