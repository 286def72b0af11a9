package com.aldato.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.home.KSApprise;
import com.obdelin.home.KSHBill;
import com.obdelin.home.KSServer;
import com.obdelin.home.KSSet;
import com.aldato.b.KSFunction;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;

/**
 * Home tab. It shows the shop summary from Common.mShop and routes taps to the server, bill,
 * rating and settings screens.
 */
public class TABHome extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home);

		// 界面数据设置
		isView();

		// 注册控件
		((RelativeLayout) findViewById(R.id.home_server)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_bill)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_apprise)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_set)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_news)).setOnClickListener(this);

		// 更改界面大小
		Common.changeViewSize((RelativeLayout) findViewById(R.id.home_bg));
	}

	/**
	 * Reads every field from Common.mShop, so it must be set before this screen is created. Call
	 * this again after a shop info refresh to update the text.
	 */
	public void isView() {
		// 设置界面内容
		((TextView) findViewById(R.id.home_name)).setText(Common.mShop.getShopName());
		((TextView) findViewById(R.id.home_address)).setText(Common.mShop.getAddress());
		((TextView) findViewById(R.id.order_info_pj)).setText("" + Common.mShop.getScore());
		((TextView) findViewById(R.id.order_info_tj)).setText("" + Common.mShop.getConfirmOrder());

		// A null fee or the exact string "0.0" shows as "0". Any other string is shown as it is.
		if (Common.mShop.getSettleFee() == null || Common.mShop.getSettleFee().equals("0.0")) {
			((TextView) findViewById(R.id.order_info_yye)).setText("0");
		} else {
			((TextView) findViewById(R.id.order_info_yye)).setText(Common.mShop.getSettleFee());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home_server:

			startActivity(new Intent(TABHome.this, KSServer.class));

			break;

		case R.id.home_bill:

			startActivity(new Intent(TABHome.this, KSHBill.class));

			break;

		case R.id.home_apprise:

			startActivity(new Intent(TABHome.this, KSApprise.class));

			break;

		case R.id.home_set:
			
			startActivity(new Intent(TABHome.this, KSSet.class));
			
			break;
			
		case R.id.home_news:

			// 提示功能暂未开放
			NoticeDialog.getListView(TABHome.this, "该功能正在建设中!", R.drawable.dialog_warning, false).show();

			break;

		default:

			break;
		}
	}

	// 注册标签切换回调
	public void initCallBack() {

		KSFunction.setTabListen(new KSFunction.OnKSFunctionListen() {

			@Override
			public void onOrderClick() {
			}

			@Override
			public void onDataClick() {
			}

			@Override
			public void onHomeClick() {
				// Set before the shop info listener is installed. onServerInfo redraws the fields
				// on success and otherwise shows the server message in a dialog.
				Common.mServerFlag = true;

				NetUrlDataDeal.setOnBCRClick(new NetUrlDataDeal.onBCRClick() {

					@Override
					public void onStatListen() {
					}

					// 商店信息
					@Override
					public void onServerInfo(boolean stat, String message) {
						if (stat) {
							isView();
						} else {
							NoticeDialog.getListView(TABHome.this, message, R.drawable.dialog_warning_icon, false)
									.show();
						}
					}

					@Override
					public void onClick(boolean stat, String message) {
					}

					@Override
					public void onChangeUser(boolean stat) {
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		initCallBack();
	}
}
