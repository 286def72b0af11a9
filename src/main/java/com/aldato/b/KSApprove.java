package com.aldato.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.data.Common;
import com.aldato.net.NetUrlDataDeal;

public class KSApprove extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_approve);
		((ImageButton)findViewById(R.id.approve_back)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(KSApprove.this,KSLogin.class));
				finish();
			}
		});
		((Button)findViewById(R.id.approve_sure)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Common.mShop.getApproval()==20){
					startActivity(new Intent(KSApprove.this,KSInfo.class));
					finish();
				}else{
					NetUrlDataDeal.sendApprovalShop(false,Common.mUserBean,Common.mShop, KSApprove.this);
					NetUrlDataDeal.setUserInfoListen(new NetUrlDataDeal.onInfoUser() {
						
						@Override
						public void onInfoEditLisnt(boolean flag) {
							if(flag){
								Common.setUserFlag(true);
								Common.mShop.setApproval(30);
								NetUrlDataDeal.sendNowOrder(KSApprove.this,true, false, 0L);
								startActivity(new Intent(KSApprove.this,KSFunction.class));
								finish();
							}
						}
					});
					
				}
			}
		});
		
		initView(Common.mShop.getApproval());
		Common.changeViewSize((RelativeLayout)findViewById(R.id.relat_bg));
	}
	
	public void initView(int type){
		if(type==10){
			((TextView)findViewById(R.id.approve_title)).setText("认 证 成 功");
			((Button)findViewById(R.id.approve_sure)).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.approve_image)).setVisibility(View.GONE);
			((ImageButton)findViewById(R.id.approve_back)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.approve_textView1)).setVisibility(View.GONE);
			((RelativeLayout)findViewById(R.id.approve_relat)).setVisibility(View.GONE);
			
			
		}else if(type==0){
			((TextView)findViewById(R.id.approve_title)).setText("等 待 认 证");
			((Button)findViewById(R.id.approve_sure)).setVisibility(View.GONE);
			((RelativeLayout)findViewById(R.id.approve_relat)).setVisibility(View.GONE);
			
		}else if(type==20){
			((Button)findViewById(R.id.approve_sure)).setVisibility(View.VISIBLE);
			((ImageButton)findViewById(R.id.approve_back)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.approve_textView1)).setVisibility(View.GONE);
			((RelativeLayout)findViewById(R.id.approve_relat)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.approve_title)).setText("审核未通过");
			((TextView)findViewById(R.id.approve_content)).setText(Common.mShop.getShopDesc());
			((ImageView)findViewById(R.id.approve_image)).setVisibility(View.GONE);
		}
	}
	
	public void setApprovalCallBack(){
		NetUrlDataDeal.sendInfoShop(KSApprove.this);
		NetUrlDataDeal.setUserListen(new NetUrlDataDeal.onCallUser() {
			
			@Override
			public void onOrderFinish(boolean flag, String str) {
				
			}
			
			@Override
			public void onLogin(int type, String date) {
				
			}
			
			@Override
			public void onInfoOrder(boolean isView) {
				
			}
			
			@Override
			public void onForget(boolean flag, String str) {
				
			}
			
			@Override
			public void onDetailOrder() {
				
			}
			
			@Override
			public void onDetail(boolean str) {
				
			}
			
			@Override
			public void onCreate(boolean flag) {
				
			}
			
			@Override
			public void onClientOrder() {
				
			}
			
			@Override
			public void onApproval(boolean flag,int type) {
				if(flag){
					initView(type);
				}
			}
			
			@Override
			public void onCheckPhoen(boolean flag, String str) {
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setApprovalCallBack();
	}

}
