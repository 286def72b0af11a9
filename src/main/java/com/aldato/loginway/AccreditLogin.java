/*
 * Login result callbacks: a success and a failure method for the WeChat SendAuth response, and the
 * same pair for the Alipay AuthResult.
 */
package com.aldato.loginway;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldato.loginway.aliutil.AuthResult;

public interface AccreditLogin {
    void OnWchatSuccesl(SendAuth.Resp resp);

    void OnWchatFail(SendAuth.Resp resp);

    void OnAlipaySuccesl(AuthResult aliResult);

    void OnAlipayFail(AuthResult aliResult);
}
