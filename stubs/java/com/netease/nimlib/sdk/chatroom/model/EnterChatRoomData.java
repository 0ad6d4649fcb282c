/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom.model;

/**
 * What to enter a room with. Without an account (setIndependentMode with a null account) the
 * room is entered as a guest.
 */
public class EnterChatRoomData {
    private final String roomId;
    private String nick;
    private String avatar;
    private ChatRoomIndependentCallback independentModeCallback;
    private String account;
    private String token;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Enters without an IM login: the callback gives the room's link addresses; account and
     * token may be null for a guest.
     */
    public void setIndependentMode(ChatRoomIndependentCallback callback, String account, String token) {
        this.independentModeCallback = callback;
        this.account = account;
        this.token = token;
    }

    public ChatRoomIndependentCallback getIndependentModeCallback() {
        return independentModeCallback;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
