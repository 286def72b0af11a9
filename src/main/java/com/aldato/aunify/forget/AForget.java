/*
 * 忘记密码界面：用手机验证码重设密码。 The code button validates the phone number, disables itself and asks
 * NetUrlDataDeal to send an SMS, with this activity as the callback. On success, onSendSMS starts
 * a ThreadShow worker that posts a message to handler once a second. handler counts mTime down on
 * the button and, at the end, restores the button and the phone field. The next button checks
 * phone, code and a 6 to 16 character password, shows the load dialog and submits through
 * userCallBack. That callback closes the dialog and, on success, finishes the screen when the
 * notice's listener fires.
 */
package com.aldato.aunify.forget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;

/**
 * 忘记密码界面
 */
public class AForget extends UMengBaseActivity implements NetUrlDataDeal.onSendSmsCallBack
{
    private LoadDialog mDialog;
    private Thread mThread;
    /**
     * Seconds left in the countdown; overwritten with the server's time in onSendSMS and
     * decremented once per tick by handler.
     */
    private int mTime = 60;
    /**
     * Loop condition for ThreadShow; set true in onSendSMS and cleared by handler when the
     * countdown reaches zero.
     */
    private boolean mThreadFlag = false;
    String sPhone = "";

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aunify_forget);
        initWidget();
    }

    public void initWidget()
    {
        setParam();
        setView();
        setViewClick();
    }

    /**
     * 设置参数
     */
    public void setParam()
    {
        // The extra may be absent, leaving sPhone null; setView still skips prefilling because
        // TextUtils.isEmpty treats null as empty.
        sPhone = getIntent().getStringExtra("login_phone");
        mDialog = new LoadDialog(this, false);
    }

    /**
     * 设置界面
     */
    public void setView()
    {
        if (!TextUtils.isEmpty(sPhone))
        {
            ((EditText) findViewById(R.id.forget_phone)).setText(sPhone);
        }
        ((EditText) findViewById(R.id.forget_phone)).setHint("输入手机号码");
        ((EditText) findViewById(R.id.forget_code)).setHint("输入验证码");
        ((EditText) findViewById(R.id.forget_password)).setHint("设置密码");
        ((EditText) findViewById(R.id.forget_phone)).setSelection(((EditText) findViewById(R.id.forget_phone)).getText().toString().length());
        ((EditText) findViewById(R.id.forget_code)).setSelection(((EditText) findViewById(R.id.forget_password)).getText().toString().length());
        ((EditText) findViewById(R.id.forget_password)).setSelection(((EditText) findViewById(R.id.forget_password)).getText().toString().length());
    }

    /**
     * 设置界面事件
     */
    public void setViewClick()
    {
        ((ImageView) findViewById(R.id.forget_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AForget.this.finish();
            }
        });
        ((Button) findViewById(R.id.forget_next)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty phone field is rejected before the password and code are looked at.
                if (((EditText) findViewById(R.id.forget_phone)).getText().toString().equals(""))
                {
                    NoticeDialog.getListView(AForget.this, "用户名错误", R.drawable.dialog_warning_icon, false).show();
                    return;
                }
                // Both fields filled leads to the length check; the remaining branches report
                // which of the two is empty.
                if (!((EditText) findViewById(R.id.forget_password)).getText().toString().equals("") &&
                        !((EditText) findViewById(R.id.forget_code)).getText().toString().equals(""))
                {
                    // Bounds are inclusive: 6 and 16 characters pass, 5 or 17 fail.
                    if ((((EditText) findViewById(R.id.forget_password)).getText().toString().length() >= 6) && (((EditText) findViewById(R.id.forget_password)).getText().toString().length() <= 16))
                    {
                        // Closed in onCodeSMS of userCallBack's callback, whether or not the
                        // request succeeds.
                        mDialog.startDialog();
                        userCallBack(((EditText) findViewById(R.id.forget_password)).getText().toString(),
                                ((EditText) findViewById(R.id.forget_phone)).getText().toString());
                    } else
                    {
                        NoticeDialog.getListView(AForget.this, "请输入6至16位密码", R.drawable.dialog_warning_icon, false).show();
                    }
                } else if (((EditText) findViewById(R.id.forget_password)).getText().toString().equals("") && !((EditText) findViewById(R.id.forget_code)).getText().toString().equals(""))
                {
                    NoticeDialog.getListView(AForget.this, "请输入密码", R.drawable.dialog_warning_icon, false).show();
                } else if (!((EditText) findViewById(R.id.forget_password)).getText().toString().equals("") && ((EditText) findViewById(R.id.forget_code)).getText().toString().equals(""))
                {
                    NoticeDialog.getListView(AForget.this, "验证码错误", R.drawable.dialog_warning_icon, false).show();
                } else
                {
                    NoticeDialog.getListView(AForget.this, "密码或验证码错误", R.drawable.dialog_warning_icon, false).show();
                }
            }
        });
        ((Button) findViewById(R.id.forget_code_sure)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only length is checked: any text of 11 or more characters is sent as the phone
                // number.
                if (((EditText) findViewById(R.id.forget_phone)).getText().toString().equals(""))
                {
                    NoticeDialog.getListView(AForget.this, "请输入手机号!", R.drawable.dialog_warning_icon, false).show();
                } else if (((EditText) findViewById(R.id.forget_phone)).getText().toString().length() < 11)
                {
                    NoticeDialog.getListView(AForget.this, "请输入完整手机号!", R.drawable.dialog_warning_icon, false).show();
                } else
                {
                    ((Button) findViewById(R.id.forget_code_sure)).setEnabled(false);
                    // The button was disabled just before, so repeated taps send no extra
                    // requests; it stays disabled until onSendSMS reports failure or the countdown
                    // ends.
                    urlDataDeal.sendSMS(AForget.this, ((EditText) findViewById(R.id.forget_phone)).getText().toString(), 2, AForget.this);
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 用户信息提交回调
     */
    public void userCallBack(String password, String user)
    {
        // The verification code is read from its field at submit time. Only onCodeSMS of this
        // anonymous callback reports the outcome.
        urlDataDeal.sendUpdataUser(password, user, this, ((EditText) findViewById(R.id.forget_code)).getText().toString(), new NetUrlDataDeal.onSendSmsCallBack()
        {
            @Override
            public void onSendSMS(boolean state, String msg, int time)
            {
            }

            @Override
            public void onCodeSMS(boolean state, String msg)
            {
                mDialog.endDialog();
                if (state)
                {
                    NoticeDialog.getListView(AForget.this, msg, R.drawable.dialog_warning_icon, true).show();
                    // The listener is registered through NoticeDialog's static setter after the
                    // notice is shown; its onClick closes this screen.
                    NoticeDialog.setOnClickListen(new NoticeDialog.onClickListen()
                    {
                        @Override
                        public void onClick()
                        {
                            AForget.this.finish();
                        }
                    });
                } else
                {
                    NoticeDialog.getListView(AForget.this, msg, R.drawable.dialog_warning_icon, false).show();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread and may touch views for the worker. Message 1 is one tick: with mTime at 60 the first
     * tick shows 59s, and when mTime drops to 0 the flag is cleared instead of showing 0s. Message
     * 2 restores the button text and re-enables the button and phone field.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                mTime--;
                if (mTime < 1)
                {
                    // Clearing the flag ends ThreadShow's loop after its current sleep, and the
                    // worker then sends message 2.
                    mThreadFlag = false;
                } else
                {
                    ((Button) findViewById(R.id.forget_code_sure)).setText(mTime + "s");
                }
            }else if (msg.what == 2){
                ((Button) findViewById(R.id.forget_code_sure)).setText("获取验证码");
                ((Button) findViewById(R.id.forget_code_sure)).setEnabled(true);
                ((EditText) findViewById(R.id.forget_phone)).setEnabled(true);
            }
        }

    };

    /**
     * Sleeps before each message, so the first tick arrives one second after the thread starts; an
     * exception during sleep is printed and the loop continues.
     */
    class ThreadShow implements Runnable
    {
        @Override
        public void run()
        {
            // Looper.prepare lets this worker thread own a looper; it is quit before Looper.loop
            // at the end, so the thread ends once the countdown ends.
            Looper.prepare();
            while (mThreadFlag)
            {
                try
                {
                    Thread.sleep(1000);
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Sent once after the loop ends so handler can restore the button and phone field.
            try
            {
                android.os.Message msg = new android.os.Message();
                msg.what = 2;
                handler.sendMessage(msg);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * Result of sendSMS. On success, time is taken as the countdown length in seconds, and the
     * button and phone field are locked while a new ThreadShow runs. On failure only the button is
     * re-enabled, because the phone field was never disabled by the code button.
     */
    @Override
    public void onSendSMS(boolean state, String msg, int time)
    {
        if (state)
        {
            ((Button) findViewById(R.id.forget_code_sure)).setText(time + "s");
            ((Button) findViewById(R.id.forget_code_sure)).setEnabled(false);
            ((EditText) findViewById(R.id.forget_phone)).setEnabled(false);
            // Set before the flag and the thread start, so the first tick counts down from the
            // server's value.
            mTime = time;
            mThreadFlag = true;
            mThread = new Thread(new ThreadShow());
            mThread.start();
        } else
        {

            ((Button) findViewById(R.id.forget_code_sure)).setEnabled(true);
            NoticeDialog.getListView(this, msg, R.drawable.dialog_warning_icon, false).show();
        }
    }

    /**
     * Left empty because the submit result goes to the anonymous callback built in userCallBack.
     */
    @Override
    public void onCodeSMS(boolean state, String msg)
    {

    }

    public void isTextView()
    {
    }
}
