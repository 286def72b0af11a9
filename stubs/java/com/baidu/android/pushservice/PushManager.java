/*
 * Stand-in for the Baidu push SDK's PushManager and its push server (neither can be had): startWork binds this
 * device at once, with a channel id made once per installation and kept in the stand-in's own preferences, and
 * hands it to the app's PushMessageReceiver by broadcast, as the SDK does after binding. pushMsgToSingleDevice is
 * the push server's side, called by the backend stand-in running in the same process: a message sent to the
 * channel id bound here reaches the app's PushMessageReceiver as a message broadcast.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static Context bound;
    private static String boundChannelId;

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE);
        String channelId = sp.getString("channel_id", null);
        if (channelId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            sp.edit().putString("channel_id", channelId).apply();
        }
        bound = context.getApplicationContext();
        boundChannelId = channelId;
        // The real SDK can report a failed bind to onBind, but here binding never fails and needs
        // no network.
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("channel_id", channelId);
        intent.putExtra("app_id", apiKey);
        context.sendBroadcast(intent);
    }

    /** Sends a message to one channel id; one not bound on this device gets nothing, as one offline would. */
    public static void pushMsgToSingleDevice(String channelId, String message) {
        if (bound != null && boundChannelId.equals(channelId)) {
            bound.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVE).setPackage(bound.getPackageName())
                    .putExtra("message_string", message));
        }
    }
}
