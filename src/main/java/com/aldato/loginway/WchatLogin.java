/*
 * Starts WeChat authorization login. The constructor registers the app ID with the WeChat SDK, and
 * StartLogin either warns that WeChat is missing or sends an auth request.
 */
package com.aldato.loginway;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldato.b.R;
import com.aldato.dialog.notice.NoticeDialog;

public class WchatLogin {
    final String APP_ID = "YOUR_WECHAT_APP_ID";
    IWXAPI msgApi;
    Context context;


    /***
     * 构造器
     */
    public WchatLogin(Context context) {
        msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        msgApi.registerApp(APP_ID);
        this.context = context;
    }

    public void StartLogin() {
        // 微信客户端支持的 API 版本过低或未安装时提示
        boolean b = msgApi.getWXAppSupportAPI() >= 570425345;
        if (!b) {
            NoticeDialog.getListView(context, "您还未安装微信客户端", R.drawable.dialog_warning_icon, false).show();
        } else {
            // sendReq only dispatches the request; the result arrives as a SendAuth.Resp carrying
            // this state value, not through this class.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_zmu";
            msgApi.sendReq(req);
        }
    }
}
