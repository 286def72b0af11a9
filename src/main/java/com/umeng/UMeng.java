/*
 * Sets up the analytics SDK for the normal scenario with debug mode off, using the context given
 * at construction.
 */
package com.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计初始化
 */
public class UMeng {

    private Context mContext;

    public UMeng(Context context) {
        mContext = context;
    }

    public void umengInit() {
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
    }
}
