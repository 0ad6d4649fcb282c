/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface ChatRoomService {

    /**
     * Enters the room (created on first entry). With independent mode the callback must give at
     * least one link address, else onFailed(415).
     */
    AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    void exitChatRoom(String roomId);

    /**
     * onFailed(404) for a room nobody has entered.
     */
    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /**
     * Stamps the message with the sender's member and hands it to every observer registered with
     * observeReceiveMessage; onFailed(403) when this process is not in the room.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend);
}
