/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver: passes PushManager's bind broadcast to onBind and its
 * message broadcast to onMessage.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("method_bind".equals(intent.getStringExtra("method"))) {
            onBind(context, 0, intent.getStringExtra("app_id"), null, intent.getStringExtra("channel_id"), null);
        } else {
            // Any broadcast without the bind method is taken as a message, and unbind and
            // notification clicks are never dispatched.
            onMessage(context, intent.getStringExtra("message_string"), null);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);
}
