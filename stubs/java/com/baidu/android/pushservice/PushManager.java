/*
 * Stand-in for the Baidu push SDK's PushManager (the SDK and its push server can't be had): startWork
 * binds this device at once, with a channel id made once per installation and kept in the stand-in's own
 * preferences, and hands it to the app's PushMessageReceiver by broadcast, as the SDK does after binding.
 * No messages ever arrive.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE);
        String channelId = sp.getString("channel_id", null);
        if (channelId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            sp.edit().putString("channel_id", channelId).apply();
        }
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("channel_id", channelId);
        intent.putExtra("app_id", apiKey);
        context.sendBroadcast(intent);
    }
}
