/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Holder of a text message row, bound to the adapter that shows it.
 */
public class ChatRoomMsgViewHolderText {
    protected final BaseMultiItemFetchLoadAdapter adapter;

    public ChatRoomMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }
}
