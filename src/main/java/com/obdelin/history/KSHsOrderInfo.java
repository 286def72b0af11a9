/*
 * Shows the details of the order held in Common.mOrder, read once when the screen is created. A
 * client button calls KSClientInfo.isLoadClient, which opens that customer's order list and then
 * closes this screen. The button is hidden while Common.mClientShowHeadFlag is set, and onDestroy
 * clears the flag.
 */
package com.obdelin.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class KSHsOrderInfo extends Activity {

	public void isView() {
		// Always shows two decimals. For example, a shop price of 12.5 shows as "12.50" and 3
		// shows as "3.00".
		DecimalFormat df = new DecimalFormat("###0.00");
		((TextView)findViewById(R.id.all_title)).setText("历史订单详情");
		((TextView)findViewById(R.id.hsorder_info_name)).setText(Common.mOrder.getUserName());
		((TextView)findViewById(R.id.hsorder_info_phone_t)).setText(Common.ConvertPhone(Common.mOrder.getPhone()));
		((TextView)findViewById(R.id.hsorder_info_date)).setText(Common.ConverLongToTime(Common.mOrder.getWashTime(), "HH:mm   yyyy.MM.dd"));
		if (Common.mOrder.getCarModel() != null) {
			try {
				// The car model is JSON text. Brand and type are each read only if present, and a
				// parse failure leaves the brand text unchanged.
				JSONObject jsonObjectNow = new JSONObject(Common.mOrder.getCarModel());
				String brand = null, type = null;
				if (jsonObjectNow.has("brand")) {
					brand = jsonObjectNow.getString("brand");
				}
				if (jsonObjectNow.has("type")) {
					type = jsonObjectNow.getString("type");
				}
				((TextView)findViewById(R.id.hsorder_info_brand)).setText(brand + "   " + type);
			} catch (Exception e) {
			}
		} else {
			((TextView)findViewById(R.id.hsorder_info_brand)).setText("品牌");
		}
		((TextView)findViewById(R.id.hsorder_info_carnumber)).setText(Common.mOrder.getCarNumber());
		((TextView)findViewById(R.id.hsorder_info_jg)).setText(df.format(Common.mOrder.getShopPrice())); 
		((TextView)findViewById(R.id.hsorder_info_id)).setText(Common.mOrder.getOrderNo());
		// A null comment is shown as empty text.
		if (Common.mOrder.getComment() == null) {
			((TextView)findViewById(R.id.hsorder_info_content)).setText("");
		} else {
			((TextView)findViewById(R.id.hsorder_info_content)).setText(Common.mOrder.getComment());
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hsorderinfo);
		((ImageButton)findViewById(R.id.hsorder_info_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// KSClientInfo sets this before opening the screen, so the client button is hidden when
		// the user arrives from the client list.
		if (Common.mClientShowHeadFlag) {
			((ImageButton)findViewById(R.id.hsorder_info_clientinfo)).setVisibility(View.GONE);
		}	
		
		((ImageButton)findViewById(R.id.hsorder_info_clientinfo)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the client's orders, then opens the client list and closes this screen.
				KSClientInfo.isLoadClient(KSHsOrderInfo.this, true);
			}
		});
		// Runs after the listeners are attached. The fields are filled once and do not refresh if
		// Common.mOrder changes later.
		isView();
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.hsorder_info_bg));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting here lets the next opening from elsewhere show the client button again.
		Common.mClientShowHeadFlag = false;
	}
}
