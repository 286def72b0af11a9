/*
 * Login screen: on creation it requests update information, creates its message handler, loading
 * dialog, update helper and keyboard service, and makes itself the only entry in
 * Common.RGActivitys. Tapping either input scrolls the page by the measured height of
 * login_lin_bg, and 300 ms later LoginHandler moves focus to that field and opens the soft
 * keyboard if it is hidden. A global layout listener keeps bSotfFlag in step with keyboard
 * visibility and, once the keyboard is gone, asks the handler to scroll back to the top. The
 * sign-in button checks the force-update flag and the inputs, then sends the credentials and opens
 * a screen chosen by the returned status.
 */
package com.aldato.aunify.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.view.MyScrollView;
import com.aldato.aunify.forget.AForget;
import com.aldato.aunify.rg.infomation.RGAudit;
import com.aldato.aunify.rg.infomation.RGInformation;
import com.aldato.aunify.rg.protocol.RGRegister;
import com.aldato.aunify.rg.protocol.RGSuccess;
import com.aldato.aunify.rg.setupshop.RGOpenUp;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.updata.Updata;

import java.lang.ref.SoftReference;

/**
 * All views are looked up by id from R.layout.aunify_login, so every step after onCreate assumes
 * setContentView has already run.
 */
public class ALogin extends UMengBaseActivity {

    //控件
    MyScrollView myScrollView;                                                                  //滚动
    EditText editTextAccout, editTextPassword;                                                  //账号、密码
    /**
     * Shared by the touch listeners and the layout listener to post delayed messages 1, 2 and 3.
     */
    LoginHandler handler;
    private LoadDialog mLoadDialog;                                                             //加载布局
    private Updata mUpdata;                                                                     //更新
    InputMethodManager imm;                                                                     //键盘控制
    /**
     * Set once, on the first layout pass, to the height of login_lin_bg; it stays 0 until then, so
     * a tap before that pass scrolls by nothing.
     */
    int fMyScrollH = 0;                                                                         //滚动页面大小
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();                                               //数据控制
    /**
     * bFirstFlag makes that measurement happen only once; bSotfFlag is true while the visible
     * window frame is more than 100 px shorter than the root view, which is read as the keyboard
     * being shown.
     */
    boolean bFirstFlag = true, bSotfFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aunify_login);
        initWidget();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Order matters: setParam creates handler and imm before setView installs the layout listener
     * and setViewTounch installs touch listeners, both of which post to handler.
     */
    public void initWidget() {
        setParam();
        setView();
        setViewClick();
        setViewTounch();

    }

    public void setParam() {
        // setLogin later reads Common.mUpdataBean's force-update value to decide whether login is
        // allowed.
        urlDataDeal.sendUpdata(this);

        //消息处理
        handler = new LoginHandler(this);

        //自动更新
        mUpdata = new Updata(this);

        //加载控制
        mLoadDialog = new LoadDialog(this, false);

        //键盘控制
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //RG
        Common.RGActivitys.clear();
        Common.RGActivitys.add(this);

    }

    public void setView() {
        ((EditText) findViewById(R.id.login_account)).setSelection(((EditText) findViewById(R.id.login_account)).getText().toString().length());
        ((EditText) findViewById(R.id.login_password)).setSelection(((EditText) findViewById(R.id.login_password)).getText().toString().length());
        ((TextView) findViewById(R.id.login_name_register)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView1);

        editTextAccout = (EditText) findViewById(R.id.login_account);
        editTextPassword = (EditText) findViewById(R.id.login_password);

        // Must run after setParam, because the listener it installs posts to handler on every
        // layout pass.
        controlKeyboardLayout();
    }

    public void setViewClick() {

        ((TextView) findViewById(R.id.login_forget)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ALogin.this, AForget.class);
                // Hands the typed account to AForget under the key login_phone; the register link
                // below does the same for RGRegister.
                intent.putExtra("login_phone", ((EditText) findViewById(R.id.login_account)).getText().toString());
                startActivity(intent);

            }
        });

        ((TextView) findViewById(R.id.login_name_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ALogin.this, RGRegister.class);
                intent.putExtra("login_phone", ((EditText) findViewById(R.id.login_account)).getText().toString());
                startActivity(intent);

            }
        });

        ((Button) findViewById(R.id.login_sign)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                setLogin();

            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewTounch() {

        ((EditText) findViewById(R.id.login_account)).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Keeps the scroll view from stealing the gesture while the field is pressed;
                    // it is released again on ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    ((MyScrollView) findViewById(R.id.myScrollView1)).smoothScrollBy(0, fMyScrollH);
                    // The 300 ms delay lets the smooth scroll start before message 1 moves focus
                    // to the account field.
                    handler.sendEmptyMessageDelayed(1, 300);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText's own handling, so tapping
                // still places the cursor.
                return false;

            }
        });

        ((EditText) findViewById(R.id.login_password)).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    ((MyScrollView) findViewById(R.id.myScrollView1)).smoothScrollBy(0, fMyScrollH);

                   // Same as the account field, but message 2 focuses the password field.
                   handler.sendEmptyMessageDelayed(2, 300);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });

    }

    /**
     * Steps run in order: a force-update value of 2 blocks login and shows the update dialog, then
     * invalid input stops here, and only then is the request sent.
     */
    public void setLogin() {

        //强制更新
        if (Common.mUpdataBean.getForceUpdate() == 2) {
            mUpdata.showNoticeDialog();
            return;
        }

        // isCheckInput returns true when the input is invalid, after it has already shown the
        // matching warning.
        if (isCheckInput()) {
            return;
        }

        // The loading dialog stays up until the callback closes it, on success or failure.
        mLoadDialog.startDialog();
        urlDataDeal.sendLoginUser(((EditText) findViewById(R.id.login_account)).getText().toString(),
                ((EditText) findViewById(R.id.login_password)).getText().toString(), this, new NetUrlDataDeal.OnUserListen() {
                    @Override
                    public void onLogin(boolean isSuccess, String data, int status) {

                        mLoadDialog.endDialog();
                        // Status 30 sets the user flag, clears the registration list and opens
                        // MainTab, finishing this screen so Back cannot return to it; every other
                        // handled status opens a registration step and keeps login underneath; any
                        // unlisted status only closes the dialog.
                        if (isSuccess) {
                            if (status == 30) {//登录成功
                                Common.setUserFlag(true);
                                Common.RGActivitys.clear();
                                startActivity(new Intent(ALogin.this, MainTab.class));
                                finish();
                            } else if (status == 0) {
                                // Status 0 opens RGSuccess.
                                startActivity(new Intent(ALogin.this, RGSuccess.class));
                            } else if (status == 1 || status == 2) {
                                // Status 1 or 2 opens RGInformation to fill in details.
                                startActivity(new Intent(ALogin.this, RGInformation.class));
                            } else if (status == 3 || status == 21 || status == 22) {           //认证：3 审核中  21、22 审核不通过
                                startActivity(new Intent(ALogin.this, RGAudit.class));
                            } else if (status == 10) {                                          //认证：10 审核通过
                                startActivity(new Intent(ALogin.this, RGOpenUp.class));
                            }

                        } else {
                            // On failure data is shown as the warning text.
                            NoticeDialog.getListView(ALogin.this, data, R.drawable.dialog_warning_icon, false).show();
                        }
                    }
                });


    }

    /**
     * Returns true to block login: when either field is empty, or the password length is outside 6
     * to 16. For example a 5-character password fails, 16 passes and 17 fails; the account length
     * is never checked.
     */
    public boolean isCheckInput() {

        if (!((EditText) findViewById(R.id.login_account)).getText().toString().equals("") && !((EditText) findViewById(R.id.login_password)).getText().toString().equals("")) {
            if (((EditText) findViewById(R.id.login_password)).getText().toString().length() > 16 || ((EditText) findViewById(R.id.login_password)).getText().toString().length() < 6) {

                NoticeDialog.getListView(ALogin.this, "请输入6至16位密码", R.drawable.dialog_warning_icon, false).show();
                return true;
            }

        } else {

            // When both fields are empty neither of the first two branches matches, so the
            // combined message in the last branch is shown.
            if (((EditText) findViewById(R.id.login_account)).getText().toString().equals("") && !((EditText) findViewById(R.id.login_password)).getText().toString().equals("")) {
                NoticeDialog.getListView(ALogin.this, "请输入用户名！", R.drawable.dialog_warning_icon, false).show();
            } else if (!((EditText) findViewById(R.id.login_account)).getText().toString().equals("") && ((EditText) findViewById(R.id.login_password)).getText().toString().equals("")) {
                NoticeDialog.getListView(ALogin.this, "请输入密码！", R.drawable.dialog_warning_icon, false).show();
            } else {
                NoticeDialog.getListView(ALogin.this, "请输入用户名或密码", R.drawable.dialog_warning_icon, false).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Detects the keyboard by comparing the root view height with the bottom of the visible frame:
     * with a 1920 px root and a frame bottom of 1100 the difference is 820, above the 100
     * threshold, so the keyboard counts as shown.
     */
    private void controlKeyboardLayout() {

        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);

                //键盘高度
                if (heightDifference > 100) {
                    bSotfFlag = true;
                    //软键盘显示
                } else {
                    // Posted on every layout pass while the keyboard is hidden; the handler
                    // scrolls to the top only if bSotfFlag is still false 500 ms later.
                    handler.sendEmptyMessageDelayed(3, 500);
                    bSotfFlag = false;
                    // 软件盘消失
                }
                // Measured here because the layout height is known only after a layout pass.
                if (bFirstFlag) {
                    bFirstFlag = false;
                    fMyScrollH = ((LinearLayout) findViewById(R.id.login_lin_bg)).getHeight();
                }

            }
        });

    }

    /**
     * Static, and holds the activity only through a SoftReference, so queued delayed messages do
     * not keep the activity strongly reachable; once the reference is cleared, messages are
     * dropped.
     */
    static class LoginHandler extends Handler {
        SoftReference<ALogin> softReference;

        public LoginHandler(ALogin loginActivity) {
            softReference = new SoftReference<ALogin>(loginActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (softReference == null || softReference.get() == null) {
                return;
            }

            // Message 3 returns the page to the top if the keyboard is still hidden.
            switch (msg.what) {
                case 3:
                    if (!softReference.get().bSotfFlag) {
                        softReference.get().myScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                    break;
            }
            // Messages 1 and 2 move focus between the fields; toggleSoftInput is called only while
            // bSotfFlag is false, because toggling while the keyboard is shown would hide it.
            if (msg.what == 1) {
                //账号输入框获取焦点
                softReference.get().editTextPassword.clearFocus();
                softReference.get().editTextAccout.requestFocus();
                if (!softReference.get().bSotfFlag) {
                    softReference.get().imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else if (msg.what == 2) {
                //密码输入框获取焦点
                softReference.get().editTextAccout.clearFocus();
                softReference.get().editTextPassword.requestFocus();
                if (!softReference.get().bSotfFlag) {
                    softReference.get().imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        }
    }




}
