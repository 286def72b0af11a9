/*
 * Lists the bills held in Common.ABill, one row per bill showing its pay date and amount, and
 * shows an empty-state text when the list has no entries. Tapping a row stores that bill in
 * Common.mBill and opens KSHBillInfo, which reads it from there.
 */
package com.obdelin.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.sql.BillBean;

import java.util.List;

public class KSHBill extends Activity{
	
	private MyAdapter mAdapter;
	private ListView mList;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.home_bill); 
		
		((ImageView)findViewById(R.id.bill_back)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
				KSHBill.this.finish();
			}  
		});
		
		// The adapter keeps the same list object as Common.ABill, so a row position indexes both.
		mAdapter = new MyAdapter(KSHBill.this, Common.ABill);
		mList = (ListView) findViewById(R.id.bill_list);
		
		mList.setAdapter(mAdapter);
		
		// The empty-state text is decided once here; later changes to Common.ABill do not update
		// it.
		if(Common.ABill.size() == 0){
			((TextView)findViewById(R.id.bill_textView)).setVisibility(View.VISIBLE);
		}	
		else
		{
			((TextView)findViewById(R.id.bill_textView)).setVisibility(View.GONE);
		}
		Common.changeViewSize((RelativeLayout)findViewById(R.id.bill_bg));
	}
	
	/**
	 * Adapter over the bill list: the count comes from the list, the item id is the position, and
	 * getItem returns null, so row lookups go by position.
	 */
	@SuppressLint("InflateParams")
	class MyAdapter extends BaseAdapter{
		
		List<BillBean> mBillBeans;
		Context mCnt;
		
		public MyAdapter(Context pCnt, List<BillBean> pOrders){
			mCnt = pCnt;
	    	this.mBillBeans = pOrders;
	    }
		
		@Override
		public int getCount() {
			return mBillBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row is
			// built fresh and rescaled.
			View _view = LayoutInflater.from(mCnt).inflate(R.layout.home_bill_item, null);
			
			Common.changeViewSize((ViewGroup)_view);
			
			((TextView)_view.findViewById(R.id.bill_item_time)).setText(Common.ConverLongToTime(mBillBeans.get(position).getpayTime(),"yyyy.MM.dd"));
			
			((TextView)_view.findViewById(R.id.bill_item_money)).setText(mBillBeans.get(position).getmoney() + "");
			
			// position is captured as final so each row's listener opens its own bill.
			// Common.mBill must be set before KSHBillInfo starts, since that screen reads it in
			// onCreate.
			_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.mBill = Common.ABill.get(position);
					KSHBill.this.startActivity(new Intent(KSHBill.this,KSHBillInfo.class));
				}
			});
			
			return _view;
		}
		
	}
}
