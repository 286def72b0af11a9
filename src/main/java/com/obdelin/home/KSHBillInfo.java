/*
 * Shows the detail of the bill held in Common.mBill, which must be set before this screen starts,
 * as KSHBill's row click does. It shows the amount, settlement period, receiving bank and account,
 * creation time and bill number, each behind a fixed label.
 */
package com.obdelin.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

public class KSHBillInfo extends Activity{
	/**
	 * The settlement period joins two formats: the start date ends in " -" and the end date begins
	 * with a space, giving "start - end" in one text view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.home_bill_info); 
		
		((ImageView)findViewById(R.id.bill_info_back)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
				KSHBillInfo.this.finish();
			}  
		});
		
		((TextView)findViewById(R.id.bill_info_sum)).setText("+    " + Common.mBill.getmoney());
		((TextView)findViewById(R.id.bill_info_js_date)).setText("结算日期     " +Common.ConverLongToTime(Common.mBill.getbeginPayoff(), "yyyy.MM.dd -") + Common.ConverLongToTime(Common.mBill.getendPayoff()," yyyy.MM.dd"));
		((TextView)findViewById(R.id.bill_info_account)).setText("收款账户     " + Common.mBill.getdueBank() + "  "+ Common.mBill.getdueAccount());
		((TextView)findViewById(R.id.bill_info_create_date)).setText("创建时间     " + Common.ConverLongToTime(Common.mBill.getcreateTime(),"yyyy.MM.dd   HH:mm"));
		((TextView)findViewById(R.id.bill_info_order)).setText("账单编号     " + Common.mBill.getBillNo());
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.bill_info_bg));
	}
}
