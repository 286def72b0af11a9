/*
 * Collects the shop's contact phone number during setup. setParam requests the current shop record
 * to prefill the field and registers this activity in the shared Common.RGActivitys list that
 * RGOpenUp uses. On continue, a non-empty number is sent through sendShopEdit. A successful
 * response opens RGServe, while an empty field or a failed request shows a dialog instead.
 */
package com.aldato.aunify.rg.setupshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.net.NetUrlDataDeal;

public class RGPhone extends UMengBaseActivity {
	
	/**
	 * One helper instance serves both the prefill request and the edit request.
	 */
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_phone);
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
		this.getRGShopInfo();
		
		Common.RGActivitys.add(this);
	}
	/**
	 * @Title: setViewClik
	 */
	private void setViewClik(){
		//点击上一步
		((TextView)findViewById(R.id.phone_txt_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//back  上一步
				RGPhone.this.finish();
			}
		});
		//点击下一步
		((TextView)findViewById(R.id.phone_txt_continu)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Continue  下一步
				if(TextUtils.isEmpty(((EditText)findViewById(R.id.phone_inp_phone)).getText().toString())){
					Common.setDialogShow(RGPhone.this, "请填写店铺联系方式！");
				}else{
					// Only the phone argument is filled here, and the other edit arguments are
					// passed as null.
					urlDataDeal.sendShopEdit(RGPhone.this, null, null,((EditText)findViewById(R.id.phone_inp_phone)).getText().toString(), null, new NetUrlDataDeal.OnResponStatusListen() {
						
						@Override
						public void OnResponSstatus(boolean isRequet, String prompt) {
							// This activity is not finished, so going back from RGServe returns to
							// this screen.
							if(isRequet){
								RGPhone.this.startActivity(new Intent(RGPhone.this,RGServe.class));
							}else{
								Common.setDialogShow(RGPhone.this, prompt);
							}
						}
					});
				}
				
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
				if(isRequest){
					// A null phone leaves the field untouched, keeping whatever text the layout
					// gave it.
					if(homeAllBean.getShop().getPhone()==null){
						return;
					}
					// An empty value or the literal "0" shows as a blank field. Otherwise a value
					// such as "12345" is written in and the cursor is placed at index 5, after the
					// last character.
					if(TextUtils.isEmpty(homeAllBean.getShop().getPhone())||homeAllBean.getShop().getPhone().equals("0")){
						((EditText)findViewById(R.id.phone_inp_phone)).setText("");
					}else{
						((EditText)findViewById(R.id.phone_inp_phone)).setText(homeAllBean.getShop().getPhone());
						((EditText)findViewById(R.id.phone_inp_phone)).setSelection(homeAllBean.getShop().getPhone().length());
					}
				}else{
					// A failed prefill only warns, and the user can still type a number and
					// continue.
					Common.setDialogShow(RGPhone.this, prompt);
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
