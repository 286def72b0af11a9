/*
 * The same resume and pause reporting as UMengBaseActivity, for screens built on the support
 * FragmentActivity so they can host fragments.
 */
package com.umeng;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：含Fragment界面的基类
 */
public class UMengBaseFramgmentActivity extends FragmentActivity {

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
