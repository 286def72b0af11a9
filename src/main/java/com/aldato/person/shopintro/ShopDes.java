/*
 * Shop details screen that fetches the shop record from the server and fills labels for name,
 * area, address, phone, a masked bank account and the wx and alipay binding state. onCreate
 * registers with EventBus and starts the fetch. The reply callback stores homeShopBean and calls
 * setView, and an UpdataBus carrying "updata" repeats the fetch so the labels refresh after a
 * change made elsewhere. Each binding row reads its label text to decide between ChangeAccount
 * (bound) and BillVerify (not bound), and opens either one only when a main phone exists.
 * onDestroy unregisters to match the register in setParam.
 */
package com.aldato.person.shopintro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.UpdataBus;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeShopBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.bill.BillVerify;
import com.aldato.person.compact.CompactList;

import de.greenrobot.event.EventBus;

public class ShopDes extends UMengBaseActivity {
    /**
     * Null until the first successful fetch. setView and both binding rows read it, and each later
     * successful fetch replaces it.
     */
    HomeShopBean homeShopBean = null;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    //************************************************************************************************
    //系统方法区
    //************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_shopdes);
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setParam; without it EventBus keeps a reference to this
        // finished screen and goes on delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    //************************************************************************************************
    //初始化
    //************************************************************************************************
    private void initWidget() {
        setParam();
        // setView is not called here because there is nothing to show until the server replies;
        // the fetch callback calls it.
        setViewClick();
    }

    //************************************************************************************************
    //获取上个界面参数
    //************************************************************************************************
    private void setParam() {
        // Registration happens before the fetch starts, so an update posted while the first
        // request is in flight also triggers a refetch.
        EventBus.getDefault().register(this);
        setViewShopData();
    }

    //************************************************************************************************
    //设置界面
    //************************************************************************************************
    private void setView() {
        ((TextView) findViewById(R.id.rg_shop_txt_name)).setText(homeShopBean.getShopName());
        ((TextView) findViewById(R.id.rg_shop_txt_area)).setText(homeShopBean.getArea());
        ((TextView) findViewById(R.id.rg_shop_txt_address)).setText(homeShopBean.getAddress());
        ((TextView) findViewById(R.id.rg_shop_txt_phone)).setText(homeShopBean.getPhone());
        // Shows three masked groups and then the last four characters; an account ending in 6789
        // reads "****    ****    ****    6789".
        if (!TextUtils.isEmpty(homeShopBean.getBankAccount())) {
            ((TextView) findViewById(R.id.rg_shop_txt_bank)).setText("****    ****    ****    " +
                    homeShopBean.getBankAccount().substring(homeShopBean.getBankAccount().length()-4,homeShopBean.getBankAccount().length()));
        }
        // Bound is decided by the open id, and the nickname only chooses the label, falling back
        // to "已绑定" when empty. Unbound writes "", which the row click later reads as not bound.
        if (!TextUtils.isEmpty(homeShopBean.getWxOpenId())) {
            ((TextView) findViewById(R.id.rg_shop_txt_wchat)).setText(TextUtils.isEmpty(homeShopBean.getWxNickName()) ? "已绑定" : homeShopBean.getWxNickName());
        } else {
            ((TextView) findViewById(R.id.rg_shop_txt_wchat)).setText("");
        }
        // The alipay label follows the same rule, keyed on the user id.
        if (!TextUtils.isEmpty(homeShopBean.getAlipayUserId())) {
            ((TextView) findViewById(R.id.rg_shop_txt_alipay)).setText(TextUtils.isEmpty(homeShopBean.getAlipayNickName()) ? "已绑定" : homeShopBean.getAlipayNickName());
        } else {
            ((TextView) findViewById(R.id.rg_shop_txt_alipay)).setText("");
        }
    }

    //************************************************************************************************
    //设置监听事件
    //************************************************************************************************
    private void setViewClick() {
        ((ImageButton) findViewById(R.id.home_shopdes_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDes.this.finish();
            }
        });

        ((LinearLayout) findViewById(R.id.rg_shop_txt_compact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDes.this, CompactList.class);
                startActivity(intent);
            }
        });

        ((LinearLayout) findViewById(R.id.rg_shop_lin_wchat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in;
                // Bound or unbound is read back from the label text, so setView must have run; if
                // it has not, homeShopBean is still null and the tap is ignored.
                if (homeShopBean == null) {
                    return;
                }
                // Any non-empty label, whether nickname or fallback text, counts as bound.
                if (!((TextView) findViewById(R.id.rg_shop_txt_wchat)).getText().toString().equals("")) {
                    in = new Intent(ShopDes.this, ChangeAccount.class);//已绑定
                    in.putExtra("intent_pay_name_key", homeShopBean.getWxNickName());
                    in.putExtra("intent_pay_imag_key", homeShopBean.getWxHeadimgurl());
                } else {
                    in = new Intent(ShopDes.this, BillVerify.class);//未绑定
                }
                // Without a main phone no screen opens at all, bound or not, and the Intent built
                // above is discarded.
                if (TextUtils.isEmpty(homeShopBean.getMainPhone())) {
                    Toast.makeText(ShopDes.this, "请与蓝桥平台联系，并补充提现电话号码",Toast.LENGTH_LONG).show();
                } else {
                    // Both targets receive the same four extras; 0 marks the wx row, and
                    // ChangeAccount reads the two flags as bind and from in its setParam.
                    in.putExtra("intent_bill_payway_key", 0);
                    in.putExtra("intent_bill_bind_key", true);
                    in.putExtra("intent_bill_from_key", true);
                    in.putExtra("intent_bill_phone_key", homeShopBean.getMainPhone());
                    startActivity(in);
                }
            }
        });

        ((LinearLayout) findViewById(R.id.rg_shop_lin_alipay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in;
                if (homeShopBean == null) {
                    return;
                }
                if (!((TextView) findViewById(R.id.rg_shop_txt_alipay)).getText().toString().equals("")) {
                    in = new Intent(ShopDes.this, ChangeAccount.class);//已绑定
                    // Same flow as the wx row, but with the alipay name and avatar and pay way 1.
                    in.putExtra("intent_pay_name_key", homeShopBean.getAlipayNickName());
                    in.putExtra("intent_pay_imag_key", homeShopBean.getAlipayAvatarUrl());
                } else {
                    in = new Intent(ShopDes.this, BillVerify.class);//未绑定
                }
                if (TextUtils.isEmpty(homeShopBean.getMainPhone())) {
                    Toast.makeText(ShopDes.this, "请与蓝桥平台联系，并补充提现电话号码",Toast.LENGTH_LONG).show();
                } else {
                    in.putExtra("intent_bill_payway_key", 1);
                    in.putExtra("intent_bill_bind_key", true);
                    in.putExtra("intent_bill_from_key", true);
                    in.putExtra("intent_bill_phone_key", homeShopBean.getMainPhone());
                    startActivity(in);
                }
            }
        });
    }

    public void setViewShopData() {
        urlDataDeal.sendHomeShop(this, new NetUrlDataDeal.OnHomeCallBack() {
            @Override
            public void OnHomeShop(boolean bFlag, String sMessage, HomeAllBean allBean) {
                // When bFlag is false, the previous homeShopBean and labels stay as they were, and
                // sMessage is shown in a warning dialog.
                if (bFlag) {
                    homeShopBean = allBean.getShop();
                    setView();
                } else {
                    NoticeDialog.getListView(ShopDes.this, sMessage, R.drawable.dialog_warning_icon, false).show();
                }
            }
        });
    }

    //*******************************************************************************************
    //EventBus:接收消息时执行该方法
    //*******************************************************************************************
    public void onEventMainThread(UpdataBus bus) {
        // Only the exact message "updata" triggers a refetch, and other UpdataBus messages are
        // ignored. The onEventMainThread name asks EventBus to deliver on the main thread.
        if (bus.getsMessage().equals("updata")) {
            setViewShopData();
        }
    }
}
