/*
 * Lets the user change a shop's opening and closing times. On creation it builds a time picker and
 * requests the shop's home data, which fills the start and end labels. Tapping either label opens
 * the picker bound to that label. The continue button sends the two label texts (with two null
 * arguments) and closes the screen on success; on failure it shows the returned message in a
 * dialog.
 */
package com.aldato.person.timesetup;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.pickcustom.custom.CustPickRelate;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.net.NetUrlDataDeal.OnHomeCallBack;
import com.aldato.net.NetUrlDataDeal.OnResponStatusListen;

public class BusinessTimeSet extends UMengBaseActivity {
	
	CustPickRelate mCustPick;
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hm_timeset);
		initWidget();
	}
	private void  initWidget() {
		// The picker is built and the shop data requested before any click handler exists, so the
		// labels can be filled before the user can act.
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	
	private void setParam() {
		mCustPick = new CustPickRelate(this);
		getRGShopInfo();
	}
	
	private void setViewClik() {
		
		((ImageView)findViewById(R.id.hmst_img_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.hmst_txt_start)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker receives the label view itself, so whatever the user picks lands in
				// that label and is later read by the continue handler.
				mCustPick.initShowSeleteOptionPicker(((TextView)findViewById(R.id.hmst_txt_start))) ;
			}
		});
		
		((TextView)findViewById(R.id.hmst_txt_end)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCustPick.initShowSeleteOptionPicker(((TextView)findViewById(R.id.hmst_txt_end))) ;
			}
		});
		
		((TextView)findViewById(R.id.hmst_txt_continu)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the label text exactly as shown, so it holds either the fetched times or a
				// picked value.
				urlDataDeal.sendShopEdit(BusinessTimeSet.this,
						((TextView)findViewById(R.id.hmst_txt_start)).getText().toString(),
						((TextView)findViewById(R.id.hmst_txt_end)).getText().toString(),
						null, null, new OnResponStatusListen() {
							
							@Override
							public void OnResponSstatus(boolean bFlag, String sMessage) {
								if(bFlag==true) {
									finish();
								} else {
									Common.setDialogShow(BusinessTimeSet.this, sMessage);
								}
								
							}
						});
			}
		});
		
	}
	
	
	private void setView() {
		
	}
	
	private void setViewInput() {
		
	}
	
	private void getRGShopInfo(){
		urlDataDeal.sendHomeShop(this, new OnHomeCallBack() {
			
			@Override
			public void OnHomeShop(boolean bFlag, String sMessage, HomeAllBean bean) {
				if(bFlag==true) {
					((TextView)findViewById(R.id.hmst_txt_start)).setText(bean.getShop().getOpenTime().substring(0, 5));
					((TextView)findViewById(R.id.hmst_txt_end)).setText(bean.getShop().getCloseTime().substring(0, 5));
				} else {
					Common.setDialogShow(BusinessTimeSet.this, sMessage);
				}
			}
		});
	}

}
