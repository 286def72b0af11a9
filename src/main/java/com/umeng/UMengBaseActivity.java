/*
 * Base activity that reports each resume and pause to the analytics SDK, after the framework's own
 * handling, so subclasses get page statistics.
 */
package com.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：所有界面的基类
 */
public class UMengBaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
