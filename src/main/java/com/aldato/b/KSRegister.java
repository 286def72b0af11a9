/*
 * Drives phone-number sign-up on one screen. Tapping the code button first asks the server through
 * NetUrlDataDeal whether the phone may register; on success it starts a 60-second countdown and
 * has SMSSDK send a code. Next checks the fields and submits the code to SMSSDK. The event handler
 * set up in isInitSMS reacts to a completed submit by storing a new user in Common.mUserBean and
 * calling sendCreateUser, whose result arrives in userCallBack and opens KSInfo. The countdown
 * thread and SDK error reports post messages to handler, sharing mTime, mThreadFlag and
 * mDescription.
 */
package com.aldato.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class KSRegister extends Activity {

    private Thread mThread;
    private ImageButton mBack;
    private Button mNext, mCheck;
    private EditText mPhone, mCode, mPassword;
    /**
     * App key and secret passed to SMSSDK.initSDK in isInitSMS.
     */
    private static String APPKEY = "YOUR_APP_KEY";
    private static String APPSECRET = "YOUR_APP_SECRET";
    private EventHandler eh;
    /**
     * Error text from the last failed SMSSDK event, set in afterEvent and shown when handler gets
     * message 3.
     */
    String mDescription;
    /**
     * Static and recreated in each onCreate; every warning on this screen goes through it.
     */
    private static NoticeDialog mNoticeDialog;// 提示框
    private Dialog mDialog;
    /**
     * Seconds left on the resend countdown; reset to 60 before each countdown and lowered once per
     * message 1.
     */
    private int mTime = 60;
    /**
     * Keeps MyThread looping; set true when a countdown starts and false by handler once mTime
     * drops below 1.
     */
    private boolean mThreadFlag = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mTime--;
                // Example: the 60th tick brings mTime to 0, so the flag stops MyThread and the
                // button and phone field unlock; ticks 1 to 59 show 59s down to 1s.
                if (mTime < 1) {
                    mThreadFlag = false;
                    mCheck.setText("获取验证码");
                    mCheck.setEnabled(true);
                    mPhone.setEnabled(true);
                } else {
                    mCheck.setText(mTime + "s");
                }
            } else if (msg.what == 3) {
                mNoticeDialog.getListView(KSRegister.this, mDescription, R.drawable.dialog_warning_icon, false).show();
            }
        }
    };

    /**
     * Must run before any SMSSDK call whose result should come back here; onCreate calls it after
     * wiring the buttons, and onDestroy unregisters the same eh.
     */
    public void isInitSMS() {
        SMSSDK.initSDK(this, APPKEY, APPSECRET);

        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {// 回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功

                        // A fresh global user is built from the phone and password only after the
                        // server accepts the code. Spaces are taken out of the phone before it is
                        // parsed to a long and sent.
                        Common.mUserBean = new UserBean();
                        Common.mUserBean.isData(null, Long.parseLong(mPhone.getText().toString().trim().replaceAll("\\s*", "")), null,
                                mPassword.getText().toString(), null);
                        // The create result comes back to userCallBack below.
                        new NetUrlDataDeal().sendCreateUser(mPassword.getText().toString(), mPhone.getText().toString().trim().replaceAll("\\s*", ""),
                                KSRegister.this, mCode.getText().toString().trim(), userCallBack());

                    }
                } else {
                    // Any event that did not complete lands here, failed code requests and failed
                    // submits alike, so the loading dialog is closed first.
                    mDialog.dismiss();
                    try {
                        // The SDK's Throwable message is read as JSON; if it is not JSON the
                        // exception is printed and mDescription keeps whatever it held before.
                        JSONObject jsonObject = new JSONObject(((Throwable) data).getMessage());
                        if (jsonObject.has("description")) {
                            mDescription = jsonObject.getString("description");
                        } else {
                            mDescription = "获取验证码失败";
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The warning is shown from handler rather than here, so it runs on the thread
                    // that owns the views.
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);

                    ((Throwable) data).printStackTrace();
                }
            }
        };
        SMSSDK.registerEventHandler(eh);
    }

    /**
     * The listener for the account creation result (reg).
     */
    public NetUrlDataDeal.onSendSmsCallBack userCallBack() {
        return new NetUrlDataDeal.onSendSmsCallBack() {

            @Override
            public void onCodeSMS(boolean status, String message) {
                // On success the login screen is closed through KSLogin.Destroy and this screen is
                // replaced by KSInfo; on failure only the loading dialog goes away and the user
                // stays to retry.
                if (status) {
                    mDialog.dismiss();
                    KSLogin.Destroy();
                    Intent intent = new Intent(KSRegister.this, KSInfo.class);
                    startActivity(intent);
                    finish();
                } else {
                    mDialog.dismiss();
                }

            }

            // Not used here; account creation reports only through onCodeSMS.
            @Override
            public void onSendSMS(boolean status, String message, int second) {
            }
        };

    }

    /**
     * Called once from onCreate; fills the phone field with the number from KSLogin.getPhone and
     * sets the three hints.
     */
    public void isTextView() {
        mPhone.setSelection(mPhone.getText().toString().length());
        mCode.setSelection(mPassword.getText().toString().length());
        mPassword.setSelection(mPassword.getText().toString().length());
        mPhone.setText(KSLogin.getPhone());
        mPhone.setHint("输入手机号码");
        mCode.setHint("输入验证码");
        mPassword.setHint("设置密码");
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_register);

        mBack = (ImageButton) findViewById(R.id.register_back);
        mNext = (Button) findViewById(R.id.register_next);
        mCheck = (Button) findViewById(R.id.register_code_sure);

        mPhone = (EditText) findViewById(R.id.register_phone);
        mCode = (EditText) findViewById(R.id.register_code);
        mPassword = (EditText) findViewById(R.id.register_password);
        // Loading dialog kept open while a code submit and account creation are in flight; closed
        // in afterEvent's failure branch and in userCallBack.
        mDialog = LoadDialog.getListView(this);

        Common.setBtnTounchBlackToHigth(mNext);

        isTextView();

        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KSRegister.this, KSLogin.class);
                startActivity(intent);
                finish();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone first, then both code and password filled, then
                // which of the two is missing.
                if (mPhone.getText().toString().equals("")) {
                    mNoticeDialog.getListView(KSRegister.this, "用户名错误", R.drawable.dialog_warning_icon, false).show();
                } else if (!mCode.getText().toString().equals("") && !mPassword.getText().toString().equals("")) {
                    // The password must be 6 to 16 characters; for example 5 or 17 characters get
                    // the warning and nothing is sent.
                    if (mPassword.getText().toString().length() < 6 || mPassword.getText().toString().length() > 16) {
                        mNoticeDialog.getListView(KSRegister.this, "请输入6至16位密码", R.drawable.dialog_warning_icon, false).show();
                    } else {
                        mDialog.show();
                        // Country code 86 and the phone with all whitespace removed, so "139 1234
                        // 5678" becomes "13912345678"; the answer comes back to eh's afterEvent.
                        SMSSDK.submitVerificationCode("86", mPhone.getText().toString().trim()
                                .replaceAll("\\s*", ""), mCode.getText().toString().trim());
                    }
                } else if (mPassword.getText().toString().equals("") && !mCode.getText().toString().equals("")) {
                    mNoticeDialog.getListView(KSRegister.this, "请输入密码!", R.drawable.dialog_warning_icon, false).show();
                } else if (!mPassword.getText().toString().equals("") && mCode.getText().toString().equals("")) {
                    mNoticeDialog.getListView(KSRegister.this, "验证码错误", R.drawable.dialog_warning_icon, false).show();
                } else {
                    mNoticeDialog.getListView(KSRegister.this, "密码或验证码错误", R.drawable.dialog_warning_icon, false).show();
                }

            }
        });

        mCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPhone.getText().toString().equals("")) {
                    mNoticeDialog
                            .getListView(KSRegister.this, "请输入手机号!", R.drawable.dialog_warning_icon, false).show();
                } else if (mPhone.getText().toString().length() < 11) {
                    mNoticeDialog.getListView(KSRegister.this, "请输入完整手机号!", R.drawable.dialog_warning_icon, false)
                            .show();
                } else {
                    // The server is asked first; the countdown and the SMS request start only when
                    // it answers status true, otherwise its message is shown.
                    new NetUrlDataDeal().sendCheckPhone(KSRegister.this, mPhone.getText().toString(), new NetUrlDataDeal.OnResponStatusListen() {

                        @Override
                        public void OnResponSstatus(boolean status, String message) {
                            if (status) {
                                mCheck.setText("60s");
                                mCheck.setEnabled(false);
                                // Locking the phone field keeps the number that receives the code
                                // the same one later submitted with it.
                                mPhone.setEnabled(false);
                                mTime = 60;
                                mThreadFlag = true;
                                // mThreadFlag is set true before start, otherwise run() would
                                // leave its loop at once.
                                mThread = new Thread(new MyThread());
                                mThread.start();

                                SMSSDK.getVerificationCode("86", mPhone.getText().toString().trim().replaceAll("\\s*", ""));
                            } else {
                                mNoticeDialog.getListView(KSRegister.this, message, R.drawable.dialog_warning_icon, false).show();
                            }
                        }
                    });
                }

            }
        });

        isInitSMS();
        // Created after the listeners, which only use it once a button is clicked.
        mNoticeDialog = new NoticeDialog();

        Common.changeViewSize((RelativeLayout) findViewById(R.id.register_bg));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭后不再接收短信验证结果
        SMSSDK.unregisterEventHandler(eh);
    }

    class MyThread implements Runnable { // countdown ticker

        @Override
        public void run() {
            // The flag is read only before each sleep, so one extra tick can follow the last one;
            // it falls into the mTime < 1 branch again and leaves the button unlocked.
            while (mThreadFlag) {
                try {
                    Thread.sleep(1000);

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
