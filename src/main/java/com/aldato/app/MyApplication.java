/*
 * Application subclass that runs a fixed sequence of startup steps in onCreate. It starts
 * NetworkStateService, stores the application context in static fields of Common, and does the
 * same for a shared typeface, bitmap cache, user preferences and database manager. It also sets up
 * push, opens and closes the resource database once, and initializes UMeng. On Android N and later
 * it installs a StrictMode VM policy. Multidex support is installed in attachBaseContext, which
 * runs before onCreate.
 */
package com.aldato.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.cache.LruCacheBitmap;
import com.squareup.leakcanary.LeakCanary;
import com.tools.net.NetworkStateService;
import com.tools.net.StrictModeWrapper;
import com.umeng.UMeng;
import com.aldato.data.Common;
import com.aldato.data.KSDBManager;
import com.aldato.data.ResDBManager;
import com.aldato.exception.UncaughtException;
import com.aldato.push.BDPush;

/**
 * Application
 */
public class MyApplication extends MultiDexApplication
{
    /**
     * (char) 255 widens to the int 255, so APPLICATION_START_NO and APPLICATION_START_ACTION hold
     * the same value.
     */
    final int APPLICATION_START_ALL = 0;
    final int APPLICATION_START_UNE = 1;
    final int APPLICATION_START_ALI = 2;
    final int APPLICATION_START_NO = (char) 255;
    final int APPLICATION_START_ACTION = (char) 255;

    @Override
    public void onCreate()
    {
        super.onCreate();
        initStart();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Done here because attachBaseContext runs before onCreate, so classes in secondary dex
        // files can be loaded by the time startup code needs them.
        MultiDex.install(this);
    }

    /**
     * 初始化启动顺序
     */
    private void initStart()
    {
        initNetWork();
        initContext();
        initOtherData();
        initLoadDB();
        initUMeng();

        //将uri模式改为file模式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void initUncaughtException()
    {
        UncaughtException crashHandler = UncaughtException.getInstance();
        // 注册crashHandler
        crashHandler.init();
        crashHandler.setContext(this);
    }


    /**
     * 初始化网络状态
     */
    private void initNetWork()
    {
        Intent intent = new Intent(getApplicationContext(), NetworkStateService.class);
        startService(intent);
    }

    /**
     * 初始化Context
     */
    private void initContext()
    {
        // The application context is stored, not an activity, so the static reference stays valid
        // for the life of the process.
        Common.mCnt = getApplicationContext();
    }

    /**
     * 初始化其它数据
     */
    private void initOtherData()
    {
        BDPush mBDPush = new BDPush(getApplicationContext());
        mBDPush.init();
        // Typeface.createFromAsset throws if pf_j.ttf is not in the assets folder, which would
        // abort startup.
        Common.type = Typeface.createFromAsset(getAssets(), "pf_j.ttf");

        Common.mLruCacheBitmap = new LruCacheBitmap();
        // MODE_PRIVATE makes the user_sp preferences file accessible only to this app.
        Common.UserPre = getSharedPreferences("user_sp", MODE_PRIVATE);
        Common.mSQL = new KSDBManager(this);

        StrictModeWrapper.init(this);
    }

    /**
     * 加载数据库
     */
    private void initLoadDB()
    {
        // The database is opened and closed at once; any lasting effect lies inside
        // ResDBManager.openDatabase.
        ResDBManager mResDBManager = new ResDBManager(this);
        mResDBManager.openDatabase();
        mResDBManager.closeDatabase();
    }

    /**
     * 初始化UMeng
     */
    private void initUMeng()
    {
        UMeng mUMeng = new UMeng(this);
        mUMeng.umengInit();
    }

    private void initLeakCanary()
    {

        if (LeakCanary.isInAnalyzerProcess(this))
        {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

}
