/*
 * Stand-in for WeiboShareSDK of the Sina Weibo Android SDK, which no registry here serves. Sharing goes
 * through the Weibo app and its sign-in, which this build cannot reach, so the API it hands out always
 * finds no Weibo app installed.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    /**
     * The context is ignored here; the SDK looks up the installed Weibo app through it.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NoWeiboAppShareAPI(appKey);
    }
}
