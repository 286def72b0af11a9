/*
 * Stores and restores a Weibo access token as a single string in a private preferences file. Only
 * the token text is written and read back, so no other field of Oauth2AccessToken is restored.
 */
package com.aldato.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权的 access token
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * 保存 token；授权结果里没有 token 时不保存
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory value updates at once, so an
        // immediate readAccessToken already sees it.
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken()).apply();
    }

    /**
     * 读取保存的 token，没有时返回 null
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String sToken = pref.getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(sToken)) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(sToken);
        return token;
    }
}
