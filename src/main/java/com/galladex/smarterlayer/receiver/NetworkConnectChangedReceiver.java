/*
 * On each broadcast it receives, the receiver checks the active network. Wi-Fi and no connection
 * are only logged. Mobile data shows a dialog that cannot be cancelled, where the user either
 * finishes the chat room or continues playing, which sets the activity's agreeData flag.
 */
package com.galladex.smarterlayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.galladex.smarterlayer.dialog.OnLeftClickListener;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;

/**
 * @descripe 检查网络状态是否是非wifi环境
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A null or unavailable active network counts as no connection and falls to the final else
        // branch.
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int type = activeNetInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                Log.e("NETSTATUE", "当前网络状态为-wifi");
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                Log.e("NETSTATUE", "当前网络状态为-mobile");
                // Both click handlers cast the receiving context to ChatRoomActivity, so the
                // receiver has to be registered with that activity as its context. Network types
                // other than Wi-Fi and mobile get no dialog.
                new RemindDialog(context).setCancel(false)
                        .setContent("您使用的不是WIFI网络，正在使用数据流量")
                        .setLeftText("取消")
                        .setLeftClickListener(new OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                ((ChatRoomActivity) context).finish();
                            }
                        })
                        .setRightText("继续播放")
                        .setRightClickListener(new OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                ((ChatRoomActivity) context).agreeData = true;
                            }
                        }).show();
            }
        } else {
            Log.e("NETSTATUE", "无网络连接");
        }
    }
}
