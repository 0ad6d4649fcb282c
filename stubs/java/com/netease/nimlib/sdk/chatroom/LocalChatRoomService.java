/** Stand-in for the NetEase NIM SDK (not served here): an in-process chat room, only the members this app calls. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat rooms of this process: who is in each room, which account this process entered it
 * with, and the observers of sent messages. Every request is answered on the main thread.
 */
public class LocalChatRoomService implements ChatRoomService, ChatRoomServiceObserver {
    private static final int CODE_NOT_IN_ROOM = 403;
    private static final int CODE_NO_ROOM = 404;
    private static final int CODE_NO_LINK = 415;

    /** roomId -> account -> member */
    private final Map<String, Map<String, ChatRoomMember>> mRooms = new HashMap<>();
    /** roomId -> the account this process is in the room with */
    private final Map<String, String> mMyAccounts = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> mMessageObservers = new ArrayList<>();
    private int mGuestCount;

    /**
     * This stub ignores retryCount and never checks the token, since entry is decided in this
     * process at once. The SDK logs in to NetEase's servers and retries the connection up to
     * retryCount times.
     */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(final EnterChatRoomData data, int retryCount) {
        return new LocalFuture<>(new LocalFuture.Task<EnterChatRoomResultData>() {
            @Override
            public EnterChatRoomResultData run() throws LocalFuture.Failure {
                String roomId = data.getRoomId();
                String account = data.getAccount() != null ? data.getAccount() : "guest" + (++mGuestCount);
                if (data.getIndependentModeCallback() != null) {
                    List<String> addresses = data.getIndependentModeCallback()
                            .getChatRoomLinkAddresses(roomId, account);
                    if (addresses == null || addresses.isEmpty()) {
                        throw new LocalFuture.Failure(CODE_NO_LINK);
                    }
                }
                // Rooms here live only in this process's maps and come into being on the first
                // entry. With the SDK, a room must already exist on the server before anyone can
                // enter it.
                Map<String, ChatRoomMember> members = mRooms.get(roomId);
                if (members == null) {
                    members = new LinkedHashMap<>();
                    mRooms.put(roomId, members);
                }
                ChatRoomMember member = new ChatRoomMember(roomId, account, data.getNick(), data.getAvatar());
                members.put(account, member);
                mMyAccounts.put(roomId, account);
                return new EnterChatRoomResultData(roomId, new ChatRoomInfo(roomId, members.size()), member);
            }
        });
    }

    @Override
    public void exitChatRoom(String roomId) {
        String account = mMyAccounts.remove(roomId);
        Map<String, ChatRoomMember> members = mRooms.get(roomId);
        if (account != null && members != null) {
            members.remove(account);
        }
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(final String roomId) {
        return new LocalFuture<>(new LocalFuture.Task<ChatRoomInfo>() {
            @Override
            public ChatRoomInfo run() throws LocalFuture.Failure {
                Map<String, ChatRoomMember> members = mRooms.get(roomId);
                if (members == null) {
                    throw new LocalFuture.Failure(CODE_NO_ROOM);
                }
                return new ChatRoomInfo(roomId, members.size());
            }
        });
    }

    /**
     * This stub ignores resend. In the SDK, that flag marks a message being sent again after a
     * failure.
     */
    @Override
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage msg, boolean resend) {
        return new LocalFuture<>(new LocalFuture.Task<Void>() {
            @Override
            public Void run() throws LocalFuture.Failure {
                String roomId = msg.getSessionId();
                String account = mMyAccounts.get(roomId);
                if (account == null) {
                    throw new LocalFuture.Failure(CODE_NOT_IN_ROOM);
                }
                msg.setSender(mRooms.get(roomId).get(account), System.currentTimeMillis());
                List<ChatRoomMessage> messages = Collections.singletonList(msg);
                for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(mMessageObservers)) {
                    observer.onEvent(messages);
                }
                return null;
            }
        });
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!mMessageObservers.contains(observer)) {
                mMessageObservers.add(observer);
            }
        } else {
            mMessageObservers.remove(observer);
        }
    }
}
