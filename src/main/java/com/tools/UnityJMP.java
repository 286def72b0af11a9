/*
 * Turns link strings into screen jumps. An address containing "http" opens CMWebView, with the
 * address put in the "intent_webview_path_key" extra that CMWebView reads. Links carrying the
 * kszmuc marker reach branches that take no action.
 */
package com.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.CMWebView;
import com.widget.viewflow.HomeLab;

public class UnityJMP {
    Context mCnt;

    public UnityJMP(Context mCnt) {
        this.mCnt = mCnt;
    }

    public void startJMP(HomeLab pLab) {
        // A null lab or empty link does nothing. The test is a substring match, so "http" anywhere
        // in the link counts, not only at its start.
        if (null != pLab && !TextUtils.isEmpty(pLab.getLoLink())) {
            if (pLab.getLoLink().indexOf("http") != -1) {
                try {
                    Intent jumpIntent = new Intent(mCnt, CMWebView.class);
                    jumpIntent.putExtra("intent_webview_path_key", pLab.getLoLink());
                    mCnt.startActivity(jumpIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pLab.getLoLink().indexOf("kszmuc") != -1) {
                if (!TextUtils.isEmpty(pLab.getLoData())) {
                }
            }
        }

    }

    public void startBannerDataJMP(String pBannerTag, String pBannerLink) {
        // pBannerLink must not be null. "kszmuc:" is tested before http, so a link containing both
        // markers is not opened.
        if (pBannerLink.indexOf("kszmuc:") != -1) {
            if (pBannerLink.indexOf("//detail") != -1 ||
                    pBannerLink.indexOf("//item") != -1 || pBannerLink.indexOf("//rec") != -1
                    || pBannerLink.indexOf("//more") != -1 || pBannerLink.indexOf("//serve") != -1
                    || pBannerLink.indexOf("//wash") != -1 || pBannerLink.indexOf("//beauty") != -1) {

            } else if (pBannerLink.indexOf("//cat") != -1) {

            }
        } else if (pBannerLink.indexOf("http:") != -1 || pBannerLink.indexOf("https:") != -1) {
            // 跳转外部HTML
            Intent jumpIntent = new Intent(mCnt, CMWebView.class);
            jumpIntent.putExtra("intent_webview_path_key", pBannerLink);
            mCnt.startActivity(jumpIntent);
        }
    }

}
