/*
 * Splash screen that waits two seconds and then opens the guide, the login screen or the main
 * tabs. onCreate creates the static MyHandler on the main thread and starts a worker whose only
 * job is to post JUMP_GUIDE_INIT to it; handling that message runs init, which stores the screen
 * size in Common and posts one delayed jump message. The guide is chosen on first run or when the
 * stored version differs from the current one; otherwise user_flag and the saved user and shop ids
 * pick login or MainTab. onDestroy drops pending messages, so no jump fires after the activity is
 * gone.
 */
package com.aldato.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.login.ALogin;
import com.aldato.child.MainTab;
import com.aldato.data.Common;

import java.lang.ref.WeakReference;

public class KSMain extends UMengBaseActivity {

    /** 跳转功能页 **/
    static final int JUMP_FUNCTION_APP = 1000;

    /** 跳转引导页 **/
    static final int JUMP_GUIDE_APP = 1001;

    /** 初始化 **/
    static final int JUMP_GUIDE_INIT = 999;

    /** 跳转延时 **/
    static final long SP_DELAY_MILLIS = 2000;

    //sp标记
    boolean FirstIn_Flag = false;

    Thread mThread;

    //静态持有handle对象
    static MyHandler myHandler;

    /**
     * 根据是否有用户Id跳转非动画的界面
     */
    private void isSQLData(){
        // Both ids must be non-empty to reach MainTab; if either is missing the user goes to
        // login.
        if(!TextUtils.isEmpty(Common.getPFString("sp_userid")) && !TextUtils.isEmpty(Common.getPFString("sp_shopid"))){
            startActivity(new Intent(this,MainTab.class));
            finish();
        }else{
            startActivity(new Intent(this,ALogin.class));
            finish();
        }
    }

    /**
     * 进入居家页面
     */
    private void JumpFunction(){
        // user_flag defaults to false, so with nothing stored the user is sent to login without
        // the ids being checked.
        if(!Common.UserPre.getBoolean("user_flag", false)){
            startActivity(new Intent(this,ALogin.class));
            finish();
        }else{
          isSQLData();
        }
    }

    /**
     * 进入引导页
     */
    private void JumpGuide(){
        startActivity(new Intent(this,KSGuide.class));
        finish();
    }

    private void isSignData(){
        SharedPreferences preferences = getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        //第一次启动
        FirstIn_Flag = preferences.getBoolean("flag", true);
        // Example: after KSGuide has run, flag is false, so only the version test decides; with no
        // stored version the default "1.0.0" is compared, and any other current version sends the
        // user to the guide again.
        if (FirstIn_Flag || !Common.getVersion().equals(Common.UserPre.getString("version","1.0.0"))) {
            myHandler.sendEmptyMessageDelayed(JUMP_GUIDE_APP, SP_DELAY_MILLIS);
        } else {
            myHandler.sendEmptyMessageDelayed(JUMP_FUNCTION_APP, SP_DELAY_MILLIS);
        }
    }

    /**
     * 解析文件的BOM头
     * @param json
     * @return
     */
    private final String removeBOM(String json){
        // Null or empty input is returned unchanged; otherwise one leading U+FEFF character, if
        // present, is dropped.
        if(TextUtils.isEmpty(json)){
            return json;
        }
        String BOM_HEAD = "\uFEFF";
        if (json.startsWith(BOM_HEAD)) {
            json = json.substring(1);
        }
        return json;
    }

    /**
     * 获取屏幕的尺寸
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is stored in SCREEN_WIDTH and the height in SCREEN_HEIGHT.
        Common.SCREEN_HEIGHT = dm.heightPixels;
        Common.SCREEN_WIDTH = dm.widthPixels;
    }

    private void init(){
        getScreenSize();
        isSignData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // The handler must exist before the thread starts, because the thread posts to it at once.
        myHandler = new MyHandler(this);
        mThread = new Thread(new ThreadShow());
        mThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // A null token removes every queued message, including the delayed jump, so finish and
            // startActivity are not run on a destroyed activity.
            myHandler.removeCallbacksAndMessages(null);
        }
        mThread.interrupt();
    }

    /**
     * 子线程
     */
    static class ThreadShow implements Runnable {
        @Override
        public void run() {
            // Gives this thread a looper so Looper.loop can run; it is quit first, so the thread
            // ends. The message itself goes to myHandler's main-thread queue.
            Looper.prepare();// 调用looper的prepare方法为当前线程创建looper对象，创建之前会判断是否存在
            // 发送一个空消息，让主线程准备好后执行该段代码
            myHandler.sendEmptyMessage(JUMP_GUIDE_INIT);
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * 自身的Handler子类
     */
    private static class MyHandler extends Handler {

        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private final WeakReference<KSMain> mActivity;

        public MyHandler(KSMain activity) {
            mActivity = new WeakReference<KSMain>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are ignored.
            if(mActivity != null && mActivity.get()!=null) {
                switch (msg.what) {
                    case JUMP_GUIDE_INIT:
                        mActivity.get().init();
                        break;
                    case JUMP_FUNCTION_APP:
                        mActivity.get().JumpFunction();
                        break;
                    case JUMP_GUIDE_APP:
                        mActivity.get().JumpGuide();
                        break;
                }
            }
        }
    }
}
