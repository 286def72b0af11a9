/*
 * Stand-in for the Alipay SDK's AuthTask (the SDK and the Alipay app can't be had here): authV2 answers
 * as Alipay does when the user leaves the authorization without agreeing, resultStatus 6001
 * ("用户取消"), with no auth code. It never reports a success.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * authInfo and isShowLoading are ignored, where the SDK shows an authorization page.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
