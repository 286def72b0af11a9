/*
 * Authorisation screen for binding a payout account. Depending on pay way 0 or 1 from the intent,
 * it prepares a WchatLogin or an AliPayLogin, starts it when the submit text is tapped, and
 * receives the outcome through the AccreditLogin callbacks it implements. setParam must run before
 * setViewClik and setCallBackMeth because both use the login object it creates. Each callback only
 * shows a toast with the auth code.
 */
package com.aldato.person.shopintro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldato.b.R;
import com.aldato.b.wxapi.WXEntryActivity;
import com.aldato.loginway.AccreditLogin;
import com.aldato.loginway.AliPayLogin;
import com.aldato.loginway.WchatLogin;
import com.aldato.loginway.aliutil.AuthResult;

public class WithdrawVerify extends Activity implements AccreditLogin {
    private static final int SDK_WCHAT_FLAG = 0;
    private static final int SDK_ALIPA_FLAG = 1;
    AliPayLogin aliPayLogin;
    WchatLogin wchatLogin;
    /**
     * 0 when the extra is absent.
     */
    int iPayWay = 0;

    //************************************************************************************************
    //系统方法区
    //************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_verify);
        initWidget();
    }


    //************************************************************************************************
    //初始化
    //************************************************************************************************
    private void initWidget() {
        setParam();
        setView();
        setViewInput();
        setViewClik();
        setCallBackMeth();
    }

    //************************************************************************************************
    //获取上个界面参数
    //************************************************************************************************
    private void setParam() {
        iPayWay = getIntent().getIntExtra("intent_bill_payway_key", 0);
        // Only one helper is created. Any value other than 0, not just 1, builds an AliPayLogin,
        // and the other field stays null.
        if (iPayWay == 0) {
            wchatLogin = new WchatLogin(this);
        } else {
            aliPayLogin = new AliPayLogin(this);
        }
    }

    //************************************************************************************************
    //设置界面
    //************************************************************************************************
    private void setView() {

    }

    //************************************************************************************************
    //设置输入框操作
    //************************************************************************************************
    private void setViewInput() {
    }

    //************************************************************************************************
    //设置监听事件
    //************************************************************************************************
    private void setViewClik() {
        ((ImageView) findViewById(R.id.person_verify_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawVerify.this.finish();
            }
        });

        ((TextView) findViewById(R.id.person_verify_txt_comite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pay way outside 0 and 1 neither branch matches, so tapping submit starts
                // nothing even though an AliPayLogin exists.
                if (iPayWay == 0) {
                    wchatLogin.StartLogin();
                } else if (iPayWay == 1) {
                    aliPayLogin.StartLogin();
                }
            }
        });
    }

    public void setCallBackMeth() {
        // For pay way 0 the listener goes to setAccreditLoginListen on a WXEntryActivity created
        // here; otherwise it goes to the AliPayLogin from setParam.
        if (iPayWay == 0) {
            new WXEntryActivity().setAccreditLoginListen(this);
        } else {
            aliPayLogin.setAccreditLoginListen(this);
        }
    }

    @Override
    public void OnWchatSuccesl(SendAuth.Resp resp) {
        // Success and failure toasts all print the code the SDK returned, which is only displayed
        // here and not stored or sent.
        Toast.makeText(this, "授权成功\n" + String.format("authCode:%s", resp.code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAlipaySuccesl(AuthResult auth) {
        Toast.makeText(this, "授权成功\n" + String.format("authCode:%s", auth.getAuthCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnWchatFail(SendAuth.Resp resp) {
        Toast.makeText(this, "授权失败" + String.format("authCode:%s", resp.code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAlipayFail(AuthResult auth) {
        Toast.makeText(this, "授权失败" + String.format("authCode:%s", auth.getAuthCode()), Toast.LENGTH_SHORT).show();
    }

}
