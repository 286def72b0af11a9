/*
 * Shows a contract fetched from the server and, once the user confirms it, commits a registration
 * edit and moves on to RGInformation. initWidget starts the contract request before it attaches
 * the click handlers. Both server calls answer through an OnRGCallBack, and each caller fills in
 * only the method that matches its own request. On a successful commit the returned shop id is
 * stored under "sp_shopid" before the next screen opens and this one closes.
 */
package com.aldato.aunify.rg.protocol;

import static com.aldato.data.Common.setDialogShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.rg.infomation.RGInformation;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.net.NetUrlDataDeal.OnRGCallBack;

public class RGProtocol extends UMengBaseActivity {

	/**
	 * Shared by the contract request and the commit request; each call passes its own callback.
	 */
	NetUrlDataDeal urlDataDeal = new  NetUrlDataDeal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_protocol);
		initWidget();
	}
	
	private void initWidget() {
		// Starts the contract request first; its callback writes to the views later, while the
		// click handlers are attached right away.
		setParam();
		setView();
		setViewInput();
		setViewClik();
		
	}

	private void setParam() {
		getProtocolContent();
	}
	
	/**
	 * 设置控件事件
	 */
	private void setViewClik() {
		((ImageView )findViewById(R.id.protocol_img_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RGProtocol.this.finish();
			}
		});
		((Button) findViewById(R.id.protocol_btn_sure)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three outcomes. A true result with a nonzero shop id stores the id and moves on.
				// A shop id of exactly 0 shows a fixed store-creation failure text. Anything else,
				// including a null bean or a null id, shows the server's msg.
				urlDataDeal.sendRGEditInfomationCommit(RGProtocol.this, null, "1", 0,new OnRGCallBack() {
					@Override
					public void OnEditInformation(boolean result, String msg, NewAllBean allBean) {
						if (result && allBean != null
								&& allBean.getShopId() != null
								&& allBean.getShopId() != 0) {
							Common.setPFString("sp_shopid", allBean.getShopId()+"");
							startActivity(new Intent(RGProtocol.this,RGInformation.class));
							RGProtocol.this.finish();
						}else if (allBean != null
								&& allBean.getShopId() != null
								&& allBean.getShopId() == 0){
							setDialogShow(RGProtocol.this, "门店创建失败");
						}else {
							setDialogShow(RGProtocol.this, msg);
						}
					}

					@Override
					public void OnGetInformation(boolean result, String msg, NewAllBean allBean) {
						
					}

					@Override
					public void OnContractData(boolean result, String msg, NewContBean contractBean) {
						
					}

					
				});
			}
		});
	}


	private void getProtocolContent() {
		urlDataDeal.sendRGContract(this, new OnRGCallBack() {
			@Override
			public void OnEditInformation(boolean result, String msg, NewAllBean contractBean) {
				
			}

			@Override
			public void OnGetInformation(boolean result, String msg, NewAllBean allBean) {
				
			}

			@Override
			public void OnContractData(boolean result, String msg, NewContBean contractBean) {
				// Text that arrives with the two-character sequences backslash-r and backslash-n,
				// as in "a\r\nb", is shown on two lines. The confirm button is then enabled.
				if (result) {
					((TextView)findViewById(R.id.protocol_txt_content)).setText(contractBean.getContent().replace("\\r\\n", "\r\n"));
					((TextView)findViewById(R.id.protocol_txt_title)).setText(contractBean.getTitle());
					((Button)findViewById(R.id.protocol_btn_sure)).setEnabled(true);
				}else{
					setDialogShow(RGProtocol.this, msg);
				}
			}
		});
	}

	private void setView() {
		
	}

	private void setViewInput() {
		
	}
	
}
