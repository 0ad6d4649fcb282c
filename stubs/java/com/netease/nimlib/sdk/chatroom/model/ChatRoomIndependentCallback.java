/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom.model;

import java.util.List;

/**
 * Gives the link addresses of a room when it is entered without an IM login; a room with none
 * cannot be entered.
 */
public interface ChatRoomIndependentCallback {

    List<String> getChatRoomLinkAddresses(String roomId, String account);
}
