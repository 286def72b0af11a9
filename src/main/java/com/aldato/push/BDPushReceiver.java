package com.aldato.push;

import android.content.Context;

import com.aldato.data.Common;
import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 推送绑定成功后保存 channelId，登录时上传
 */
public class BDPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        if (errorCode == 0) {
            context.getSharedPreferences(Common.SP_USER, Context.MODE_PRIVATE).edit()
                    .putString(Common.PF_CHANNLE, channelId).apply();
        }
    }
}
