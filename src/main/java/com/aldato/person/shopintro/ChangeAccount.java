/*
 * Shows the payout account currently bound for one pay way, with the name and avatar taken from
 * the launching intent, and lets the user start rebinding it. setParam reads every extra first, so
 * setView and the click handlers can use the fields it fills. The change button forwards pay way 0
 * or 1, the stored phone and two true flags to BillVerify, while back and cancel just finish.
 * onCreate also empties the shared Common.ListActivitys list and adds itself, so this screen
 * becomes the list's only entry.
 */
package com.aldato.person.shopintro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.imageview.CircleImageView;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.person.bill.BillVerify;

public class ChangeAccount extends UMengBaseActivity {
    private static final int SDK_WCHAT_FLAG = 0;
    private static final int SDK_ALIPA_FLAG = 1;
    String sName = "";
    String sImages = "";
    /**
     * Compared against literal 0 and 1, the values of SDK_WCHAT_FLAG and SDK_ALIPA_FLAG. 0 is also
     * the default when the extra is absent.
     */
    int iPayWay = 0;
    String sPhone = "";
    boolean bBindFlag = false;
    boolean bFromShopInfoFlag = false;

    //************************************************************************************************
    //系统方法区
    //************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_account);
        // Clearing first drops any earlier entries, so afterwards the list holds only this
        // activity.
        Common.ListActivitys.clear();
        Common.ListActivitys.add(this);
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
    }

    //************************************************************************************************
    //获取上个界面参数
    //************************************************************************************************
    private void setParam() {
        iPayWay = getIntent().getIntExtra("intent_bill_payway_key", 0);
        // getStringExtra returns null when a key is absent, so sName, sImages and sPhone can
        // become null even though they start as "".
        sName = getIntent().getStringExtra("intent_pay_name_key");
        sImages = getIntent().getStringExtra("intent_pay_imag_key");
        sPhone = getIntent().getStringExtra("intent_bill_phone_key");
        bBindFlag = getIntent().getBooleanExtra("intent_bill_bind_key", false);
        bFromShopInfoFlag = getIntent().getBooleanExtra("intent_bill_from_key", false);
    }

    //************************************************************************************************
    //设置界面
    //************************************************************************************************
    private void setView() {
        ((TextView) findViewById(R.id.person_accout_txt_name)).setText(sName);
        // isEmpty covers both null and "", so when no URL was passed the avatar keeps its layout
        // default.
        if (!TextUtils.isEmpty(sImages)) {
            GlideLoad.loadBitmapUrl(getApplicationContext(), sImages, (CircleImageView) findViewById(R.id.yuying_vehicleintro_img_head));
        }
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
        ((ImageView) findViewById(R.id.person_account_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAccount.this.finish();
            }
        });

        ((TextView) findViewById(R.id.person_verify_txt_change)).setOnClickListener(new View.OnClickListener() {//更换绑定
            @Override
            public void onClick(View v) {
                // Only 0 and 1 start BillVerify, and any other pay way makes the tap do nothing.
                // The two branches differ only in the pay-way extra.
                if (iPayWay == 0) {
                    Intent intentWchat = new Intent(ChangeAccount.this, BillVerify.class);
                    intentWchat.putExtra("intent_bill_payway_key", 0);
                    intentWchat.putExtra("intent_bill_bind_key", true);
                    intentWchat.putExtra("intent_bill_from_key", true);
                    // sPhone is forwarded as it is, null included.
                    intentWchat.putExtra("intent_bill_phone_key", sPhone);
                    ChangeAccount.this.startActivity(intentWchat);
                } else if (iPayWay == 1) {
                    Intent intentAlipay = new Intent(ChangeAccount.this, BillVerify.class);
                    intentAlipay.putExtra("intent_bill_payway_key", 1);
                    intentAlipay.putExtra("intent_bill_bind_key", true);
                    intentAlipay.putExtra("intent_bill_from_key", true);
                    intentAlipay.putExtra("intent_bill_phone_key", sPhone);
                    ChangeAccount.this.startActivity(intentAlipay);
                }
            }
        });

        ((TextView) findViewById(R.id.person_verify_txt_cancel)).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                ChangeAccount.this.finish();
            }
        });
    }

}
