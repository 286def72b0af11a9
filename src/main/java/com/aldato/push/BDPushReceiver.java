/*
 * Receives Baidu push callbacks. A successful bind stores the channel id in the user preferences,
 * and each pass-through message is parsed as JSON and reposted on the default EventBus as a
 * MainTabBus.
 */
package com.aldato.push;

import android.content.Context;

import com.aldato.data.Common;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.ralnedex.MainTabBus;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 推送绑定成功后保存 channelId，登录时上传；透传消息（如车主取消订单）转给主界面
 */
public class BDPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        // A non-zero error code leaves any previously stored channel id untouched.
        if (errorCode == 0) {
            context.getSharedPreferences(Common.SP_USER, Context.MODE_PRIVATE).edit()
                    .putString(Common.PF_CHANNLE, channelId).apply();
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        try {
            JSONObject json = new JSONObject(message);
            // All three keys are required; if any is missing, getString throws and nothing is
            // posted.
            EventBus.getDefault().post(new MainTabBus(json.getString("type"), json.getString("carNumber"),
                    json.getString("serveTime")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
