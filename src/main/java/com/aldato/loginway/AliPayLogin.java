/*
 * Runs Alipay authorization login in stages. StartLogin checks that some app handles the alipays
 * scheme, then asks the server through NetUrlDataDeal for a signed auth string. authV2 runs the
 * Alipay AuthTask on a new thread, which posts the result map to mHandler. The handler reports
 * success or failure to the listener, which must be set beforehand or the outcome is dropped.
 */
package com.aldato.loginway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.aldato.data.Common;
import com.aldato.loginway.aliutil.AuthResult;
import com.aldato.net.NetUrlDataDeal;

import java.util.Map;

public class AliPayLogin {
    /**
     * Message code marking Alipay auth results; the handler ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 2;

    Context context;
    AccreditLogin loginListen = null;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult aliResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = aliResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    ///////////////////////////授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(aliResult.getResultCode(), "200")) {
                        if (loginListen!=null)loginListen.OnAlipaySuccesl(aliResult);
                    } else {
                        ///////////////////////////授权失败
                        if (loginListen!=null)loginListen.OnAlipayFail(aliResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /***
     * 构造器
     */
    public AliPayLogin(Context context) {
        this.context = context;
    }

    public void StartLogin() {
        // Checked first, so no signing request goes to the server when Alipay is absent.
        boolean install = AliPayLogin.checkAliPayInstalled(context);
        if (!install) {
            ///////////////////弹出提示：请确认是否有安装支付宝客户端！再授权登录！
            Common.setDialogShow(context, "请确认是否有安装支付宝客户端，再授权");
        } else {

            /////////////网络请求
            urlDataDeal.sendBillAliSignData(context, new NetUrlDataDeal.OnBillAliSignListen() {
                @Override
                public void OnBillSuccel(String authInfo) {
                    authV2(authInfo);
                }

                @Override
                public void OnBillFail(String info) {
                    Common.setDialogShow(context, info);
                }
            });

        }
    }

    /**
     * 支付宝账户授权业务
     *
     * @param authInfo 调用授权接口，获取授权结果
     */
    private void authV2(String authInfo) {

        final String finalAuthInfo = authInfo;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {

                // The Context given to the constructor must be an Activity, or this cast throws
                // ClassCastException on the worker thread.
                AuthTask authTask = new AuthTask((Activity) context);

                // Blocks this worker thread until the Alipay SDK returns its result map.
                Map<String, String> result = authTask.authV2(finalAuthInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // Hands the map to the handler's thread, so listener callbacks never run on this
                // worker.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    ///////////////////////////判断是否安装支付宝
    public static boolean checkAliPayInstalled(Context context) {
        // resolveActivity returns null when no installed activity handles the alipays URI, which
        // is read as not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void setAccreditLoginListen(AccreditLogin loginListen){
        this.loginListen = loginListen;
    }
}
