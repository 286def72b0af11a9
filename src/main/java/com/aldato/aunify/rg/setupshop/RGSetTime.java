/*
 * Edits the shop's opening and closing times during setup. setParam creates the picker, requests
 * the current shop record to prefill both time fields, and registers this activity in the shared
 * Common.RGActivitys list. Tapping either field opens the picker bound to that TextView. Continue
 * sends both displayed values through sendShopEdit, opening RGPhone on success and showing the
 * returned prompt otherwise.
 */
package com.aldato.aunify.rg.setupshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.pickcustom.custom.CustPickRelate;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.net.NetUrlDataDeal;

public class RGSetTime extends UMengBaseActivity {

	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	/**
	 * Created in setParam, before any listener that opens it is attached.
	 */
	CustPickRelate mCustPick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_settime);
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
		mCustPick = new CustPickRelate(this);
		// The result arrives later through a callback, so until then the time fields hold whatever
		// text the layout set.
		this.getRGShopInfo();
		
		Common.RGActivitys.add(this);
	}
	/**
	 * @Title: setViewClik
	 */
	private void setViewClik(){
		//点击上一步
		((TextView)findViewById(R.id.settime_txt_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//back  上一步
				RGSetTime.this.finish();
			}
		});
		//点击开始时间
		((TextView)findViewById(R.id.settime_txt_start)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选择开始时间
				mCustPick.initShowSeleteOptionPicker(((TextView)findViewById(R.id.settime_txt_start)));
			}
		});
		//点击结束时间
		((TextView)findViewById(R.id.settime_txt_end)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选择结束时间
				mCustPick.initShowSeleteOptionPicker(((TextView)findViewById(R.id.settime_txt_end)));
			}
		});
		//点击下一步
		((TextView)findViewById(R.id.settime_txt_continu)).setOnClickListener(new View.OnClickListener() {
			
			// Sends the fields' current text as-is, whether prefilled, picked or untouched. The
			// arguments that RGPhone uses for the phone and the one after it are null.
			@Override
			public void onClick(View v) {
				// Continue  下一步
				urlDataDeal.sendShopEdit(RGSetTime.this, ((TextView)findViewById(R.id.settime_txt_start)).getText().toString(), ((TextView)findViewById(R.id.settime_txt_end)).getText().toString(), null, null, new NetUrlDataDeal.OnResponStatusListen() {
					
					@Override
					public void OnResponSstatus(boolean isRequet, String prompt) {
						if(isRequet){
							// Opens the phone step next, and this screen stays on the back stack.
							RGSetTime.this.startActivity(new Intent(RGSetTime.this,RGPhone.class));
						}else{
							Common.setDialogShow(RGSetTime.this, prompt);
						}
					}
				});
			}
		});
	}
	
	/**
	 * @Title: getRGShopInfo
	 */
	private void getRGShopInfo(){
		urlDataDeal.sendHomeShop(this, new NetUrlDataDeal.OnHomeCallBack() {
			
			@Override
			public void OnHomeShop(boolean isRequest, String prompt, HomeAllBean homeAllBean) {
				// Shows the first five characters of each time, so "08:30:00" becomes "08:30". A
				// value shorter than five characters makes substring throw
				// StringIndexOutOfBoundsException.
				if(isRequest){
					((TextView)findViewById(R.id.settime_txt_start)).setText(homeAllBean.getShop().getOpenTime().substring(0, 5));
					((TextView)findViewById(R.id.settime_txt_end)).setText(homeAllBean.getShop().getCloseTime().substring(0, 5));
				}else{
					Common.setDialogShow(RGSetTime.this, prompt);
				}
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
}
