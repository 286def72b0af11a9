/*
 * Receives callbacks from the WeChat open SDK and passes login results to a statically held
 * AccreditLogin listener. onCreate and onNewIntent both hand the current intent to the IWXAPI,
 * which calls onResp; onResp reports the result and then finishes the activity.
 */
package com.aldato.b.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.UMengBaseActivity;
import com.aldato.loginway.AccreditLogin;

public class WXEntryActivity extends UMengBaseActivity implements IWXAPIEventHandler{

    final String APP_ID= "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Static, so a listener set through any instance serves later instances as well.
     */
    static AccreditLogin loginListen;
    /**
     * 微信请求数据回调
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        try{
            // Code 0 goes to OnWchatSuccesl and -2 or -4 to OnWchatFail; other codes, or no
            // listener, report nothing. Any exception, including a failed cast to SendAuth.Resp,
            // is swallowed.
            if(loginListen != null && resp.errCode == 0){
                loginListen.OnWchatSuccesl((SendAuth.Resp)resp);
            }else if(loginListen != null && (resp.errCode == -2 || resp.errCode == -4)){
                loginListen.OnWchatFail((SendAuth.Resp)resp);
            }

        }catch(Exception e ){

        }
        finish();
    }

    public void setAccreditLoginListen(AccreditLogin listen){
        WXEntryActivity.loginListen = listen;
    }
}
