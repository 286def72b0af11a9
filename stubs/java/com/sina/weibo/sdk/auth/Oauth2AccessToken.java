/*
 * Stand-in for Oauth2AccessToken of the Sina Weibo Android SDK: the token a Weibo sign-in returns.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The token in a sign-in result ("access_token"), or null when it holds none. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        // The SDK returns null only for a null bundle, not for a missing token.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setToken(bundle.getString("access_token"));
        return accessToken;
    }
}
