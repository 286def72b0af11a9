/*
 * Stand-in for AuthInfo of the Sina Weibo Android SDK: the app's sign-in settings. With no Weibo sign-in
 * to reach, nothing reads them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
