/*
 * Checks the user's phone with an SMS code before a withdrawal, binds a WeChat or Alipay account
 * if one is needed, and then settles. Intent extras give the pay way, amount, phone and two flags.
 * The code button calls sendSMS, and its onSendSMS callback starts a worker that sends a Handler
 * one tick a second to count down and then re-enable the button. Submitting calls sendCheckSMS,
 * which returns a sign. With binding, authorization runs first and its callbacks bind and then
 * call setComite; without it, setComite runs directly. The sign is shared by the check, bind and
 * settlement requests, so the check must come first.
 */
package com.aldato.person.bill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.UpdataBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.b.wxapi.WXEntryActivity;
import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.jsonbean.bill.BillBindBean;
import com.aldato.loginway.AccreditLogin;
import com.aldato.loginway.AliPayLogin;
import com.aldato.loginway.WchatLogin;
import com.aldato.loginway.aliutil.AuthResult;
import com.aldato.net.NetUrlDataDeal;

import de.greenrobot.event.EventBus;

//账单结算——用户验证
public class BillVerify extends UMengBaseActivity implements AccreditLogin,NetUrlDataDeal.onSendSmsCallBack  {
    /**
     * Worker running ThreadShow; a new thread is created on each successful SMS send.
     */
    private Thread mThread;
    //Handler 静态常量
    private static final int SDK_WCHAT_FLAG = 0;
    private static final int SDK_ALIPA_FLAG = 1;
    //  region 变量声明
    //接收参数
    int iPayWay=0;
    /**
     * Sent to the settlement request as a string built by concatenation, so 12.5 goes out as
     * "12.5".
     */
    double dMoney=0.0;
    /**
     * Shown masked through Common.ConvertPhone; the raw value is kept as the view's tag for
     * sendSMS, while sendCheckSMS uses this field directly.
     */
    String sPhone="";
    //定时器时间
    private int mTime=60;
    //是否显示定时器显示
    private boolean mThreadFlag =false;
    //dialog等待
    private LoadDialog mLoadDialog;
    /**
     * True when the payout account must be authorized and bound after the code check and before
     * settlement.
     */
    boolean bBindFlag=false;
    AliPayLogin aliPayLogin;
    WchatLogin wchatLogin;
    /**
     * True makes setComite close the tracked activities and post an update event instead of
     * calling the settlement request.
     */
    boolean bFromShopInfoFlag=false;
    //网络请求处理方法
    NetUrlDataDeal urlDataDeal =new NetUrlDataDeal();
    /**
     * Empty until the code check succeeds; then passed to both bind requests and to the settlement
     * request.
     */
    String sign="";
    //endregion

    //region +生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_verify);
        // setParam has to run first, because setView reads sPhone and setCallBackMeth uses the
        // aliPayLogin created there.
        initWidget();
    }
    //endregion

    //region +初始化函数
    private void initWidget() {
        //参数赋值
        setParam();
        //加载页面
        setView();
        //输入监听
        setViewInput();
        //事件监听
        setViewClik();
        //加载授权回调
        setCallBackMeth();

    }
    //endregion

    //region +参数赋值
    private void setParam() {
        //获取参数
        iPayWay = getIntent().getIntExtra("intent_bill_payway_key", 0);
        dMoney = getIntent().getDoubleExtra("intent_bill_money_key", 0);
        // Null if the extra is absent; setView and sendCheckSMS then get null.
        sPhone=getIntent().getStringExtra("intent_bill_phone_key");
        bBindFlag=getIntent().getBooleanExtra("intent_bill_bind_key",false);
        bFromShopInfoFlag=getIntent().getBooleanExtra("intent_bill_from_key",false);
        //加载授权登录
        if(iPayWay==0){
            // For iPayWay 0 only wchatLogin exists; setCallBackMeth and setCheckMsg follow the
            // same split.
            wchatLogin=new WchatLogin(BillVerify.this);
        }else{
            aliPayLogin=new AliPayLogin(BillVerify.this);
        }
        //加载等待
        mLoadDialog=new LoadDialog(BillVerify.this,false);
    }
    //endregion

    //region +页面UI
    private void setView() {
        ((TextView)findViewById(R.id.person_verify_txt_phone)).setText(Common.ConvertPhone(sPhone));
        ((TextView)findViewById(R.id.person_verify_txt_phone)).setTag(sPhone);
    }
    //endregion

    //region +页面元素输入监听控制
    private void setViewInput(){
        //输入监听
        ((EditText)findViewById(R.id.person_verify_inp_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @SuppressLint("ResourceType")
            @Override
            public void afterTextChanged(Editable s) {
                // The 4-character threshold matches the check in the submit handler; background
                // and enabled state change together.
                if (s.length()>=4){
                    ((TextView)findViewById(R.id.person_verify_txt_comite)).setBackground(getResources().getDrawable(R.xml.backgroud_roud_6d63ff_70));
                    ((TextView)findViewById(R.id.person_verify_txt_comite)).setEnabled(true);
                }else {
                    ((TextView)findViewById(R.id.person_verify_txt_comite)).setBackground(getResources().getDrawable(R.xml.backgroud_roud_b5bbcd_70));
                    ((TextView)findViewById(R.id.person_verify_txt_comite)).setEnabled(false);
                }
            }
        });
    }
    //endregion

    //region +事件监听
    private void setViewClik() {
        //返回
        ((ImageView)findViewById(R.id.person_verify_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取验证码
        ((TextView)findViewById(R.id.person_verify_txt_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //设置控件
                ((TextView)findViewById(R.id.person_verify_txt_code)).setEnabled(false);
                //发送验证码
                urlDataDeal.sendSMS(BillVerify.this,(String) ((TextView)findViewById(R.id.person_verify_txt_phone)).getTag(),2,BillVerify.this);
            }
        });
        ((TextView)findViewById(R.id.person_verify_txt_comite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the length again even though the button is disabled below 4 characters.
                if (((EditText)findViewById(R.id.person_verify_inp_code)).getText().toString().length()<4){
                    Common.setDialogShow(BillVerify.this,"请输入验证码");
                    return;
                }
                //开启等待
                mLoadDialog.startDialog();
                // The wait dialog stays open through verification, binding and settlement (not
                // while the WeChat or Alipay app authorizes); every failure path must call endDialog.
                setCheckMsg();
            }
        });
    }
    //二次验证码
    private void setCheckMsg(){
        urlDataDeal.sendCheckSMS(this,sPhone, ((EditText)findViewById(R.id.person_verify_inp_code)).getText().toString(), new NetUrlDataDeal.OnCheckSmsCallBack() {
            @Override
            public void OnSuccel(String _sign) {
                // Stored before branching, so the later bind and settlement calls both see it.
                sign=_sign;
                //判断绑定
                if(bBindFlag==true){
                    //开启授权
                    mLoadDialog.endDialog();
                    if(iPayWay==0){
                        wchatLogin.StartLogin();
                    }else  if(iPayWay==1){
                        aliPayLogin.StartLogin();
                    }
                }else {
                    // No binding needed: the dialog stays open until the settlement callbacks
                    // close it.
                    setComite();
                }
            }

            @Override
            public void OnFail(String sMsg) {
                mLoadDialog.endDialog();
                Common.setDialogShow(BillVerify.this,sMsg);
            }
        });
    }

    //endregion

    //region +提现
    private void setComite(){
        //防止重复点击
        if (Common.isDoubleClick(255)) {
            return;
        }
        // Shop-info branch: finishes every activity in Common.ListActivitys, empties the list,
        // posts UpdataBus("updata") to EventBus subscribers and finishes itself, with no network
        // request.
        if(bFromShopInfoFlag==true){
            for (int i=0;i<Common.ListActivitys.size();i++){
                Common.ListActivitys.get(i).finish();
            }
            Common.ListActivitys.clear();
            //通知更新
            EventBus.getDefault().post(new UpdataBus("updata"));
            finish();
        }else {
            // Sends the sign with the amount and pay way as strings; for pay way 1 and 50.0 these
            // are "1" and "50.0".
            urlDataDeal.sendBiLLWithVerifyData(BillVerify.this, sign, dMoney + "", iPayWay + "", new NetUrlDataDeal.OnBillWithVerifyListen() {
                @Override
                public void OnBillSuccel(String sBillId) {
                    mLoadDialog.endDialog();
                    // Closes the tracked stack (BillWith adds itself to it) before opening the
                    // record detail with the returned bill id.
                    for (int i = 0; i < Common.ListActivitys.size(); i++) {
                        Common.ListActivitys.get(i).finish();
                    }
                    Common.ListActivitys.clear();
                    Intent intent = new Intent(BillVerify.this, BillRecordDetail.class);
                    intent.putExtra("intent_bill_billid_key", sBillId);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void OnBillFail(String sMsg) {
                    mLoadDialog.endDialog();
                    Common.setDialogShow(BillVerify.this, sMsg);
                }
            });
        }
    }
    //endregion

    //region +绑定微信
    private void setWChatBind(String sCode){
        // Binds WeChat with the authorization code and the sign from the code check; on success it
        // moves straight on to settlement.
        urlDataDeal.sendBillBindWchatData(BillVerify.this, sign, sCode, new NetUrlDataDeal.OnBillBindListen() {
            @Override
            public void OnBillSuccel(BillBindBean billBindBean) {
                //申请结算
                setComite();
            }

            @Override
            public void OnBillFail(String sMsg) {
                mLoadDialog.endDialog();
                Common.setDialogShow(BillVerify.this,sMsg);
            }
        });
    }
    //endregion

    //region +绑定支付宝
    private void setAliPayBind(String sCode){
        // The Alipay bind works the same way: the sign and auth code go out, and success leads to
        // setComite.
        urlDataDeal.sendBillBindAlipayData(BillVerify.this, sign, sCode, new NetUrlDataDeal.OnBillBindListen() {
            @Override
            public void OnBillSuccel(BillBindBean billBindBean) {
                //申请结算
                setComite();
            }

            @Override
            public void OnBillFail(String sMsg) {
                mLoadDialog.endDialog();
                Common.setDialogShow(BillVerify.this,sMsg);
            }
        });
    }
    //endregion

    //region +加载授权回调
    public void setCallBackMeth(){
        // Registers this activity for authorization results; the Alipay branch relies on
        // aliPayLogin, which setParam creates for every non-zero pay way.
        if(iPayWay==0){
            WXEntryActivity wxEntryActivity=new WXEntryActivity();
            wxEntryActivity.setAccreditLoginListen(BillVerify.this);
        }else {
            aliPayLogin.setAccreditLoginListen(BillVerify.this);
        }
    }
    //微信回调
    @Override
    public void OnWchatSuccesl(SendAuth.Resp resp) {
        // Reopens the dialog that setCheckMsg closed before authorization, covering the bind and
        // settlement requests.
        mLoadDialog.startDialog();
        setWChatBind(resp.code);
    }
    //支付宝回调
    @Override
    public void OnAlipaySuccesl(AuthResult authResult) {
        mLoadDialog.startDialog();
        setAliPayBind(authResult.getAuthCode());
    }
    //微信失败回调
    @Override
    public void OnWchatFail(SendAuth.Resp resp) {
        mLoadDialog.endDialog();
        Toast.makeText(BillVerify.this,"授权失败",Toast.LENGTH_SHORT).show();
    }
    //支付宝失败
    @Override
    public void OnAlipayFail(AuthResult authResult) {
        mLoadDialog.endDialog();
        Toast.makeText(BillVerify.this,"授权失败",Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region +验证码回调
    @Override
    public void onSendSMS(boolean bState, String sMsg, int mTime) {
        // The mTime parameter hides the field and sets the countdown length; for 60 the label
        // shows "60s" and the first tick shows "59s".
        if (bState == true) {
            ((TextView)findViewById(R.id.person_verify_txt_code)).setText(mTime + "s");
            //设置按钮不可点击
            ((TextView)findViewById(R.id.person_verify_txt_code)).setEnabled(false);
            //设置等待时间
            BillVerify.this.mTime = mTime;
            //设置定时器标示
            mThreadFlag = true;
            //启动定时器
            mThread = new Thread(new ThreadShow());
            mThread.start();
        } else {
            //设置按钮可以点击
            ((TextView)findViewById(R.id.person_verify_txt_code)).setEnabled(true);
            Common.setDialogShow(BillVerify.this, sMsg);
        }
    }

    //  region +Handler对象定义
    //定时器Handler回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Created on the main thread when the activity is built, so handleMessage runs there and
        // can update views for the worker's messages.
        @Override
        public void handleMessage(Message msg) {
            //定时器消息
            if (msg.what == 1) {
                // With 60, the label counts down to "1s"; the 60th tick makes it 0 and clears
                // mThreadFlag, which lets the worker leave its loop and send message 2.
                mTime = mTime - 1;
                if (mTime < 1) {
                    //停止定时器
                    mThreadFlag = false;
                } else {
                    ((TextView)findViewById(R.id.person_verify_txt_code)).setText(BillVerify.this.mTime + "s");
                }
            } else if (msg.what == 2) {
                ((TextView)findViewById(R.id.person_verify_txt_code)).setText("获取验证码");
                ((TextView)findViewById(R.id.person_verify_txt_code)).setEnabled(true);
            }
        }
    };

    /**
     * Loops while mThreadFlag is set and sends message 1 each second, then sends message 2 once to
     * restore the button.
     */
    class ThreadShow implements Runnable {
        @Override
        public void run() {
            // Prepares a looper on the worker, which is quit before loop so the thread ends
            // after the countdown.
            Looper.prepare();
            while (mThreadFlag) {
                try {
                    // Sleeps before sending, so the first tick comes one second after the thread
                    // starts.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    handler.sendMessage(msg);// 每隔1秒发送一个msg给handler
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Message msg = new Message();
                msg.what = 2;  //消息(一个整型值)
                // Sent once after the loop; the handler resets the text to the prompt and enables
                // the button.
                handler.sendMessage(msg);// 定时结束后发送一次
            } catch (Exception e) {
                e.printStackTrace();
            }
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * Empty implementation required by the callback interface.
     */
    @Override
    public void onCodeSMS(boolean bStste, String sMsg) {

    }

    //endregion
}
