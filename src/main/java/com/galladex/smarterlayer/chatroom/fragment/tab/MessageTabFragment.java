package com.galladex.smarterlayer.chatroom.fragment.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 聊天室消息tab: the messages of the room as "昵称：内容" rows and an input to send one.
 * ChatRoomActivity hands it every message received in the room (addMessage); sendMessage is also
 * used by the live room's full-screen comment input.
 */
public class MessageTabFragment extends ChatRoomTabFragment {
    private ListView mLvMessage;
    private EditText mEtInput;
    private ArrayAdapter<String> mAdapter;
    private final MessageListPanel mMessageListPanel = new MessageListPanel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_message_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        mLvMessage = (ListView) findView(R.id.lv_chat_room_message);
        mEtInput = (EditText) findView(R.id.et_chat_room_input);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        mLvMessage.setAdapter(mAdapter);
        findView(R.id.tv_chat_room_send).setOnClickListener(v -> {
            String text = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(
                    ((ChatRoomActivity) getActivity()).roomId, text));
            mEtInput.setText("");
        });
    }

    /**
     * Sends the message to the room; it comes back to every member, this one included, as a
     * received message. Sending fails while the room is not entered.
     */
    public void sendMessage(ChatRoomMessage message) {
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(getActivity(), "发送失败，code=" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a received message at the end of the list. Messages arriving before the page is set
     * up are not shown.
     */
    public void addMessage(ChatRoomMessage message) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.add(message.getChatRoomMessageExtension().getSenderNick() + "：" + message.getContent());
        mMessageListPanel.doScrollToBottom();
    }

    public MessageListPanel getMessageListPanel() {
        return mMessageListPanel;
    }

    /**
     * The message list of the tab.
     */
    public class MessageListPanel {

        public void doScrollToBottom() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mLvMessage.setSelection(mAdapter.getCount() - 1);
            }
        }
    }
}
