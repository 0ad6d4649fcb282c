/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Takes each message that arrives; by default shows it as a notification.
 */
public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        PushAgent.getInstance(context).notify(msg);
    }
}
