/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The members known of each room, kept by room id and account.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();

    /** roomId -> account -> member */
    private final Map<String, Map<String, ChatRoomMember>> mCache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the member under its room id (set on the member beforehand).
     */
    public void saveMyMember(ChatRoomMember member) {
        Map<String, ChatRoomMember> members = mCache.get(member.getRoomId());
        if (members == null) {
            members = new HashMap<>();
            mCache.put(member.getRoomId(), members);
        }
        members.put(member.getAccount(), member);
    }

    public void clearRoomCache(String roomId) {
        mCache.remove(roomId);
    }
}
