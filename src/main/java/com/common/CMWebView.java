/*
 * Shows a web page in a full-window WebView. onCreate hides the title bar, inflates the layout and
 * calls initWidget. initWidget reads the address from the launching Intent's
 * "intent_webview_path_key" extra, loads it, and wires the back image to close the screen.
 */
package com.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.aldato.b.R;

public class CMWebView extends Activity {
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cm_webview);
        initWidget();
    }

    private void initWidget() {
        // This must run first: setView reads the path field that setParam fills.
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam() {
        path = getIntent().getStringExtra("intent_webview_path_key");
    }

    private void setViewInput() {
    }

    private void setView() {
        // The prefix is empty, so the page loaded is exactly the Intent extra's value.
        setWebView((WebView) findViewById(R.id.cm_webview_web_content), "", path, R.color.white);
    }

    private void setViewClik() {
        ((ImageView) findViewById(R.id.cm_webview_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMWebView.this.finish();
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(WebView pWebView, String top, String url, int backgroundcolor) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // backgroundcolor is a color resource id resolved here, not a raw color value.
        pWebView.setBackgroundColor(getResources().getColor(backgroundcolor));
        WebSettings webSettings = pWebView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 加载页面
        pWebView.loadUrl(top + url);
        pWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        });

    }
}
