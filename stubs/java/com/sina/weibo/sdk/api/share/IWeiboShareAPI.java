/*
 * Stand-in for IWeiboShareAPI of the Sina Weibo Android SDK: the calls WeiBoShare makes.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    /** The share API level of the installed Weibo app, or -1 when there is none. */
    int getWeiboAppSupportAPI();

    boolean isWeiboAppSupportAPI();

    boolean registerApp();

    /** Hands a result the Weibo app sent back in the intent to the handler; false when there is none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                        String token, WeiboAuthListener listener);
}
