package com.galladex.smarterlayer.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.chatroom.fragment.ChatRoomFragment;
import com.galladex.smarterlayer.chatroom.fragment.tab.MessageTabFragment;
import com.galladex.smarterlayer.ui.BaseUI;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 直播间: holds the live entry opened from the live list and shows ChatRoomFragment (player, tabs,
 * barrage), which reads the public fields below. Messages received in the room go to the
 * messages tab and to the barrage.
 */
public class ChatRoomActivity extends BaseUI {
    public String roomId;
    /**
     * "1" preview, "2" live.
     */
    public String status;
    /**
     * Start time as the list shows it, e.g. "今天 20:30" or "2018.05.01 20:30".
     */
    public String beginTim;
    /**
     * Course text; "~~~" separates paragraphs.
     */
    public String description;
    public String liveTitle;
    public String hostName;
    public String roomImgUrl;
    /**
     * Id of the live entry (channel status, announcement flag).
     */
    public String id;
    public ChatRoomInfo roomInfo;
    public boolean hasEnterSuccess;
    /**
     * Set when the user chose to keep playing on mobile data.
     */
    public boolean agreeData;

    private ChatRoomFragment chatRoomFragment;
    private MessageTabFragment messageFragment;

    /**
     * The pull address is not kept: ChatRoomFragment reads the current one from the channel
     * status.
     */
    public static void start(Context context, String roomId, String status, String beginTime,
                             String description, String title, String hostName, String pullUrl,
                             String hostImgs, String id) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("status", status);
        intent.putExtra("begin_time", beginTime);
        intent.putExtra("description", description);
        intent.putExtra("title", title);
        intent.putExtra("host_name", hostName);
        intent.putExtra("host_imgs", hostImgs);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (!roomId.equals(message.getSessionId())) {
                    continue;
                }
                if (messageFragment != null) {
                    messageFragment.addMessage(message);
                }
                chatRoomFragment.setBarrage(message.getContent());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        status = intent.getStringExtra("status");
        beginTim = intent.getStringExtra("begin_time");
        description = intent.getStringExtra("description");
        liveTitle = intent.getStringExtra("title");
        hostName = intent.getStringExtra("host_name");
        roomImgUrl = intent.getStringExtra("host_imgs");
        id = intent.getStringExtra("id");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity);
        chatRoomFragment = new ChatRoomFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_room_container, chatRoomFragment)
                .commit();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    /**
     * In full screen back returns to the portrait player; otherwise it leaves the room.
     */
    @Override
    protected void back() {
        if (chatRoomFragment.mIsFullScreen) {
            chatRoomFragment.setReductionScreenSize();
        } else {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            clearChatRoom();
        }
    }

    public void clearChatRoom() {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        finish();
    }

    /**
     * The messages tab once the room is entered (getChatRoomMessageFragment), null before.
     */
    public MessageTabFragment getMessageFragment() {
        return messageFragment;
    }

    /**
     * Called once the room is entered: from then on received messages are shown in the messages
     * tab. Null while the tab pager has not created the tab yet.
     */
    public MessageTabFragment getChatRoomMessageFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageTabFragment) {
                messageFragment = (MessageTabFragment) fragment;
            }
        }
        return messageFragment;
    }
}
