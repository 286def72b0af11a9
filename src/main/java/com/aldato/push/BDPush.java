/*
 * Holds a context for its lifetime and passes it, with the API key, to PushManager.startWork each
 * time init is called.
 */
package com.aldato.push;

import android.content.Context;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

/**
 * 百度推送：启动绑定，绑定结果由 BDPushReceiver 保存
 */
public class BDPush {

    /** 推送控制台为本应用分配的 API Key */
    private static final String API_KEY = "merchant_push_key";
    private final Context mContext;

    public BDPush(Context context) {
        mContext = context;
    }

    public void init() {
        PushManager.startWork(mContext, PushConstants.LOGIN_TYPE_API_KEY, API_KEY);
    }
}
