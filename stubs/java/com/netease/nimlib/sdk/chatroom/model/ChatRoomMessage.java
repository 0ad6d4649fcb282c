/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom.model;

import java.util.UUID;

/**
 * A text message of a room. The sender and the time are filled in when it is sent.
 */
public class ChatRoomMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final String content;
    private String fromAccount;
    private long time;
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public ChatRoomMessage(String roomId, String content) {
        this.sessionId = roomId;
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    /** The room id. */
    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    /**
     * Stamps the message with its sender and the time it was sent.
     */
    public void setSender(ChatRoomMember member, long time) {
        this.fromAccount = member.getAccount();
        this.chatRoomMessageExtension = new ChatRoomMessageExtension(member.getNick(), member.getAvatar());
        this.time = time;
    }
}
