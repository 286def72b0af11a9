/*
 * Part of the Weibo SDK stand-in: the share API as it behaves on a device without the Weibo app. Nothing is
 * sent; a request that asks for sign-in gets the listener's error call, as the SDK reports a failed sign-in.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class NoWeiboAppShareAPI implements IWeiboShareAPI {

    private final String appKey;

    NoWeiboAppShareAPI(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return false;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return -1;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return false;
    }

    @Override
    public boolean registerApp() {
        return false;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                               String token, WeiboAuthListener listener) {
        if (listener != null) {
            // The SDK would open its web share page instead; here nothing opens, and the error
            // call comes before this returns.
            listener.onWeiboException(new WeiboException("Weibo app is not installed, app key " + appKey));
        }
        return false;
    }
}
