/*
 * A chat-room message view holder that behaves exactly like the inherited text holder; its
 * constructor only passes the adapter up.
 */
package com.galladex.smarterlayer.chatroom.viewholder;

import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;


public class ChatRoomMsgViewHolderGuess extends ChatRoomMsgViewHolderText {

    public ChatRoomMsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

}
