/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {

    /**
     * Registers (register true) or removes an observer of the messages sent to any room.
     */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
