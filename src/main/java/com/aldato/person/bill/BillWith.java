/*
 * Withdrawal screen: it reads a BillWithShopBean from the intent and shows the balance, any remark
 * and the bound WeChat or Alipay names. The amount is prefilled with the smaller of balance and
 * maximum. On creation it makes itself the only entry in Common.ListActivitys, so BillVerify can
 * close it once settlement is done. Tapping the WeChat or Alipay row checks the amount and phone,
 * then opens BillVerify with the pay way (0 or 1), the amount, a bind flag taken from whether that
 * row's name label is empty, the origin flag false, and the phone.
 */
package com.aldato.person.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.bill.BillWithShopBean;
import com.aldato.loginway.WchatLogin;

//提现
public class BillWith extends UMengBaseActivity {
    WchatLogin wchatLogin;
    /**
     * Null until setParam runs; setView uses it right away, so the intent must carry this extra.
     */
    BillWithShopBean withShopBean=null;

    //region +生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_with);
        // Clearing first leaves this screen as the only tracked activity, so BillVerify's
        // settlement closes just this one.
        Common.ListActivitys.clear();
        Common.ListActivitys.add(BillWith.this);
        initWidget();
    }
    //endregion

    //region +初始化函数
    private void initWidget() {
        //赋值参数
        setParam();
        //处理页面元素
        setView();
        //处理页面元素输入
        setViewInput();
        //处理页面元素监听
        setViewClik();
    }
    //endregion

    //region +参数赋值
    private void setParam() {
        wchatLogin=new WchatLogin(BillWith.this);
        //获取参数
        withShopBean= (BillWithShopBean) getIntent().getSerializableExtra("intent_bill_shopi_key");
    }
    //endregion

    //region +页面元素UI加载
    private void setView() {
        //余额
        ((TextView)findViewById(R.id.person_with_txt_totalprice)).setText("¥"+ Common.getPriceConvert(withShopBean.getBalance()));
        //提现金额
        if(withShopBean.getBalance()<withShopBean.getMaxMoney()) {
            ((EditText) findViewById(R.id.person_with_ipt_price)).setText(Common.getPriceConvert(withShopBean.getBalance()));
        }else {
            ((EditText) findViewById(R.id.person_with_ipt_price)).setText(Common.getPriceConvert(withShopBean.getMaxMoney()));
        }
        //定位光标
        ((EditText) findViewById(R.id.person_with_ipt_price)).setSelection( ((EditText) findViewById(R.id.person_with_ipt_price)).getText().toString().length());
        //提示备注
        if(!TextUtils.isEmpty(withShopBean.getRemark())) {
            ((TextView) findViewById(R.id.person_with_txt_notice)).setText(withShopBean.getRemark());
        }
        //绑定微信
        if(!TextUtils.isEmpty(withShopBean.getWxOpenId())) {
            ((TextView) findViewById(R.id.person_with_txt_wname)).setText(TextUtils.isEmpty(withShopBean.getWxNickName())?"已绑定":withShopBean.getWxNickName());
        }
        //绑定支付宝
        if(!TextUtils.isEmpty(withShopBean.getAlipayUserId())) {
            ((TextView) findViewById(R.id.person_with_txt_aname)).setText(TextUtils.isEmpty(withShopBean.getAlipayNickName())?"已绑定":withShopBean.getAlipayNickName());
        }

    }
    //endregion

    //region +页面元素输入监听
    private void setViewInput() {

    }
    //endregion

    //region +页面元素events监听处理
    private void setViewClik() {
        ((ImageView)findViewById(R.id.person_with_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((LinearLayout)findViewById(R.id.person_with_lin_wchat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked here; non-numeric text such as "." is rejected when the
                // amount is parsed.
                if(((EditText) findViewById(R.id.person_with_ipt_price)).getText().toString().length()!=0){
                    // A phone is required because BillVerify sends the SMS code to it.
                    if(TextUtils.isEmpty(withShopBean.getMainPhone())){
                        Common.setDialogShow(BillWith.this,"暂无相关电话号码，请致电星桥核对提现电话号码信息");
                    }else{
                        String s_pice=((EditText) findViewById(R.id.person_with_ipt_price)).getText().toString();
                        double d_pice;
                        try{ d_pice=Double.valueOf(s_pice); }catch(NumberFormatException e){ Common.setDialogShow(BillWith.this,"请输入提现金额"); return; }
                        // The amount is compared only with getMaxMoney; the balance limits just
                        // the prefilled value.
                        if(d_pice>withShopBean.getMaxMoney()){
                            Common.setDialogShow(BillWith.this,"您的提现金额已超出最高限度，请调整后再操作");
                        }else{
                            Intent intent=new Intent(BillWith.this,BillVerify.class);
                            intent.putExtra("intent_bill_payway_key",0);
                            // The text is parsed again; it already passed the parse above, so this
                            // cannot throw.
                            intent.putExtra("intent_bill_money_key",Double.valueOf(s_pice));
                            //判断绑定
                            if(((TextView)findViewById(R.id.person_with_txt_wname)).getText().toString().length()==0){
                                intent.putExtra("intent_bill_bind_key",true);
                            }else{
                                intent.putExtra("intent_bill_bind_key",false);
                            }
                            // False makes BillVerify call the settlement request rather than the
                            // shop-info branch.
                            intent.putExtra("intent_bill_from_key",false);
                            intent.putExtra("intent_bill_phone_key",withShopBean.getMainPhone());
                            startActivity(intent);
                        }
                    }

                }else{
                    Common.setDialogShow(BillWith.this,"请输入提现金额");
                }

            }
        });
        ((LinearLayout)findViewById(R.id.person_with_lin_alpay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((EditText) findViewById(R.id.person_with_ipt_price)).getText().toString().length()!=0){
                    if(TextUtils.isEmpty(withShopBean.getMainPhone())){
                        Common.setDialogShow(BillWith.this,"暂无相关电话号码，请致电星桥核对提现电话号码信息");
                    }else{
                        String s_pice=((EditText) findViewById(R.id.person_with_ipt_price)).getText().toString();
                        double d_pice;
                        try{ d_pice=Double.valueOf(s_pice); }catch(NumberFormatException e){ Common.setDialogShow(BillWith.this,"请输入提现金额"); return; }
                        if(d_pice>withShopBean.getMaxMoney()){
                            Common.setDialogShow(BillWith.this,"您的提现金额已超出最高限度，请调整后再操作");
                        }else{
                            Intent intent=new Intent(BillWith.this,BillVerify.class);
                            // Pay way 1 makes BillVerify create AliPayLogin and start Alipay
                            // authorization when binding is needed.
                            intent.putExtra("intent_bill_payway_key",1);
                            intent.putExtra("intent_bill_money_key",Double.valueOf(s_pice));
                            //判断绑定
                            if(((TextView)findViewById(R.id.person_with_txt_aname)).getText().toString().length()==0){
                                intent.putExtra("intent_bill_bind_key",true);
                            }else{
                                intent.putExtra("intent_bill_bind_key",false);
                            }
                            intent.putExtra("intent_bill_from_key",false);
                            intent.putExtra("intent_bill_phone_key",withShopBean.getMainPhone());
                            startActivity(intent);
                        }
                    }

                }else{
                    Common.setDialogShow(BillWith.this,"请输入提现金额");
                }


            }
        });

    }
    //endregion
}
