/*
 * Shows the user's withdrawable balance and links to withdrawal, withdrawal records and all
 * orders. setParam registers with EventBus and fetches the balance; onDestroy unregisters. An
 * "updata" event re-fetches the balance, and the withdraw button is gated on the bean the last
 * successful fetch stored.
 */
package com.aldato.person.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.UpdataBus;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.bill.BillWithShopBean;
import com.aldato.net.NetUrlDataDeal;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class BillIntro extends UMengBaseActivity {

	/**
	 * Null until a fetch succeeds; the withdraw button checks it before opening BillWith.
	 */
	BillWithShopBean withShopBean=null;
	NetUrlDataDeal urlDataDeal=new NetUrlDataDeal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_intro);
		initWidget();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in setParam; without it the bus would keep delivering
		// events to a destroyed screen.
		EventBus.getDefault().unregister(BillIntro.this);
	}
	
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	private void setParam() {
		// Registered before the first fetch, so an update arriving while that request runs still
		// triggers a reload.
		EventBus.getDefault().register(BillIntro.this);
		getViewData();
	}

	private void setViewClik() {
		ImageView img_back = (ImageView) findViewById(R.id.person_bill_img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout lin_record = (LinearLayout) findViewById(R.id.person_bill_lin_record);
		lin_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillIntro.this,
						BillRecord.class);
				startActivity(intent);
			}
		});

		TextView txt_with = (TextView) findViewById(R.id.person_bill_txt_with);
		txt_with.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reached before the fetch returns or after it fails, so a dialog is shown
				// instead.
				if(withShopBean==null){
					Common.setDialogShow(BillIntro.this, "请致电青禾后台补全用户信息");
					return;
				}
				// Only an exact zero balance is blocked; a null balance still opens BillWith.
				if(withShopBean.getBalance()!=null&&withShopBean.getBalance()==0){
					Toast.makeText(BillIntro.this, "暂无可提现余额", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent=new Intent(BillIntro.this,BillWith.class);
				intent.putExtra("intent_bill_shopi_key", withShopBean);
				startActivity(intent);
			}
		});
	
		LinearLayout lin_allorder=(LinearLayout)findViewById(R.id.person_bill_lin_allorder);
		lin_allorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BillIntro.this,BillAllOrder.class);
				startActivity(intent);
			}
		});
	}

	/****************************************** 获取数据 *******************************************/

	private void getViewData() {
		urlDataDeal.sendBiLLWithInfoData(BillIntro.this,
				new NetUrlDataDeal.OnBillWithInfoListen() {
					@Override
					public void OnBillSuccel(BillWithShopBean withShopBean) {
						// The bean is kept even when its balance is null; the balance text is then
						// left unchanged.
						BillIntro.this.withShopBean=withShopBean;
						if(withShopBean.getBalance()!=null){
							((TextView)findViewById(R.id.person_bill_txt_balance)).setText(formatTosepara(withShopBean.getBalance()));
						}
						
					}
					
					@Override
					public void OnBillFail(String msg) {
						Common.setDialogShow(BillIntro.this,msg);
					}
				});
	}
	/**
	 * @param price
	 * @return 处理 2000.00 去掉00
	 */
	public static String formatTosepara(Double price){
		// Both formats give the same integer part; df keeps two decimals and df1 none, and the
		// choice depends on the decimals df produced.
		DecimalFormat df = new DecimalFormat("###,###,###0.00"); 
		DecimalFormat df1 = new DecimalFormat("###,###,###0"); 
		String last=df.format(price);
		// The last two characters of df's output are the two decimal digits: 2000.00 becomes
		// "2000", while 2000.5 stays "2000.50".
		String s=last.substring(last.length()-2,last.length());
		if(s.equals("00")){
			return df1.format(price);
		}
		return df.format(price);
	}
	/**
	 * 收到更新通知后重新获取余额
	 * @param updataBus
	 */
	public void onEventMainThread(UpdataBus updataBus) {
		// EventBus delivers this method on the main thread because of its name, so views can be
		// updated; messages other than "updata" are ignored.
		if (updataBus.getsMessage().equals("updata")) {
			getViewData();
		}
	}

	private void setView() {
	}

	private void setViewInput() {
	}

}
