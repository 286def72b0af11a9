/*
 * Parses the map returned by an Alipay auth call into three strings. resultStatus is copied
 * straight across, while result_code and auth_code are pulled from the '&'-joined key=value list
 * stored under "result".
 */
package com.aldato.loginway.aliutil;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，以及 result 中 "&" 分隔的 result_code、auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      AuthTask.authV2 返回的结果
     * @param removeBrackets 去掉 result 各项值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no result text, only resultStatus is set and both codes stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            // Pieces without '=' are skipped, and only the first '=' splits a piece, so a value
            // may itself contain '='.
            int i = value.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = value.substring(0, i);
            String val = value.substring(i + 1);
            // Strips one pair of surrounding quotes, e.g. "x" becomes x; a lone quote of length 1
            // is left as it is.
            if (removeBrackets && val.length() > 1 && val.startsWith("\"") && val.endsWith("\"")) {
                val = val.substring(1, val.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = val;
            } else if (key.equals("auth_code")) {
                authCode = val;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
