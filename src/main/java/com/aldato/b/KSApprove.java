/*
 * Shows the shop's certification status and sends the merchant on from it. Status codes 0, 10 and
 * 20 decide which views initView shows and which title it sets. onCreate first draws the screen
 * from the cached Common.mShop. Every onResume then fetches fresh registration data, caches it and
 * redraws. The confirm button sends a rejected shop to KSInfo; for any other status it asks the
 * server to open the shop and then moves to KSFunction. The back button returns to KSLogin.
 */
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
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.tab.TABOrder;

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
				// A rejected shop (20) goes to KSInfo instead of being opened. In the layouts
				// initView sets, this button is visible only at 10 and 20, so the else branch is
				// normally reached with 10.
				if(Common.mShop.getApproval()==20){
					startActivity(new Intent(KSApprove.this,KSInfo.class));
					finish();
				}else{
					new NetUrlDataDeal().sendOpenShop(KSApprove.this, new NetUrlDataDeal.OnResponStatusListen() {
						
						@Override
						public void OnResponSstatus(boolean flag, String msg) {
							// A failed open does nothing, so the user can press again. On success
							// the cached approval becomes 30 and current orders start loading
							// before KSFunction opens.
							if(flag){
								Common.setUserFlag(true);
								Common.mShop.setApproval(30);
								TABOrder.isLoadNowOrder(KSApprove.this);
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
	
	/**
	 * Only 10, 0 and 20 change the views. Any other value, such as 30, leaves the screen exactly
	 * as it was.
	 */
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
		new NetUrlDataDeal().sendRGGetInfomation(KSApprove.this, new NetUrlDataDeal.OnRGCallBack() {
			
			@Override
			public void OnContractData(boolean flag, String str, NewContBean cont) {
				
			}
			
			@Override
			public void OnEditInformation(boolean flag, String str, NewAllBean data) {
				
			}
			
			@Override
			public void OnGetInformation(boolean flag, String str, NewAllBean data) {
				if(flag){
					// 审核中 3 与未通过 21/22 对应旧版的 0 与 20, 未通过的原因在 remark
					int type = data.getApproval() == 3 ? 0 : data.getApproval() > 20 && data.getApproval() < 30 ? 20 : data.getApproval();
					// The mapped value is cached before initView, so the confirm button, which
					// reads Common.mShop, acts on the fresh status. For example, 25 becomes 20 and
					// shows the rejected layout, while 30 is outside the 21 to 29 range and stays
					// 30.
					Common.mShop.setApproval(type);
					Common.mShop.setShopDesc(data.getShop().getRemark());
					initView(type);
				}
			}
		});
	}
	
	/**
	 * The status is queried again every time the screen returns to the foreground, so a review
	 * that finished in the meantime is shown without restarting.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setApprovalCallBack();
	}

}
