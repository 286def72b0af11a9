/*
 * Final screen of the shop setup flow, with two ways out. The back control closes every screen in
 * the shared Common.RGActivitys list and opens ALogin. The open-now control starts RGSetTime.
 * onCreate inflates the layout, then initWidget runs its steps in order, registering this activity
 * in the shared list before attaching the listeners.
 */
package com.aldato.aunify.rg.setupshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;

public class RGOpenUp extends UMengBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_openup);
		initWidget();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * @Title: initWidget
	 */
	private void initWidget(){
		//1.init param
		this.setParam();
		//2.init view
		this.setView();
		//3.init view data
		this.setViewInput();
		//4.init view Listen
		this.setViewClik();
	}
	/**
	 * @Title: setParam
	 */
	private void setParam(){
		//init param
		Common.RGActivitys.add(this);
	}
	/**
	 * @Title: setViewClik
	 */
	private void setViewClik(){
		//点击返回，关闭注册流程并回到登录
		((TextView)findViewById(R.id.rg_openup_txt_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes every registered activity, this one included, so the whole registration
				// stack is closed before login opens.
				for(int i=0;i<Common.RGActivitys.size();i++){
					Common.RGActivitys.get(i).finish();
				}
				// Clearing drops the references so finished activities are not finished again
				// later or kept in the shared list.
				Common.RGActivitys.clear();
				RGOpenUp.this.startActivity(new Intent(RGOpenUp.this, ALogin.class));
				RGOpenUp.this.finish();
			}
		});
		//点击马上营业
		((TextView)findViewById(R.id.rg_openup_txt_open)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RGOpenUp.this.startActivity(new Intent(RGOpenUp.this, RGSetTime.class));
			}
		});
	}
	/**
	 * @Title: setViewInput
	 * @Description:(初始化view数据)
	 */
	private void setViewInput(){
	}
	/**
	 * @Title: setView
	 * @Description:(初始化Viw)
	 */
	private void setView(){
	}
	/**
	 * 点击手机返回键
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// This loop finishes entries from index 1 onward, and the entry at index 0 is not
			// finished by it.
			for(int i=1;i<Common.RGActivitys.size();i++){
				Common.RGActivitys.get(i).finish();
			}
			Common.RGActivitys.clear();
			RGOpenUp.this.startActivity(new Intent(RGOpenUp.this, ALogin.class));
			RGOpenUp.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
