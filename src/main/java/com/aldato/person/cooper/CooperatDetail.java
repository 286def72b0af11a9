/*
 * Shows a web page in an in-app WebView under a title, with both the URL and the title taken from
 * intent extras. setParam must run before setView, because setView shows the title and loads
 * serUrl right after configuring the WebView. The back button finishes the activity.
 */
package com.aldato.person.cooper;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;

public class CooperatDetail extends UMengBaseActivity{
	
	/*************************** View ****************************/
	WebView webView;
	/*************************** Data ****************************/
	String title = "";
	String serUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_home_cooperadetail);
		initWidget();
	}
	
	public void initWidget(){
		setParam();
		setView();
		setViewClick();
	}
	public void setParam(){
		serUrl = getIntent().getStringExtra("intent_coopera_url_key");
		title = getIntent().getStringExtra("intent_coopera_title_key");
	}
	
	public void setView(){
		// This binds webView, so it must come before loadUrl.
		setWebParanm();
		((TextView)findViewById(R.id.coopera_detail_txt_type)).setText(title);
		webView.loadUrl(serUrl);
	} 
	 
	public void setViewClick(){
		((ImageView)findViewById(R.id.coopera_detail_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void setWebParanm() {
		webView = (WebView) findViewById(R.id.coopera_detail_web);
		// Color 0 is fully transparent, so the layout background shows through.
		webView.setBackgroundColor(0); // 设置背景色

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// JavaScript is on, and pages are loaded without using the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置在本WebView实现网页的跳转,若不实现,则调用系统自带的浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String pUrl) {
				// Links load in this same WebView, and the base class result is then returned.
				view.loadUrl(pUrl);// 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
				return super.shouldOverrideUrlLoading(view, pUrl);
			}

		});
	}
}
