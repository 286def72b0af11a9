/*
 * Shows one client's orders as a list and opens the matching order screen when a row is tapped.
 * Its data comes from static state in Common: mClient supplies the name and phone, and
 * AClientOrder supplies the orders, which isLoadClient fills from two chained network requests
 * before it starts this activity. Tapping an offline order hands it to KSPlusOrder. Tapping an
 * online order fetches its detail and opens KSHsOrderInfo with Common.mClientShowHeadFlag set.
 */
package com.obdelin.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.order.KSPlusOrder;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailOrderBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.OrderBean;
import com.aldato.sql.UserBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KSClientInfo extends Activity {

	private ListView mList;
	private MyAdapter mAdapter;
	
	private List<OrderBean> mOrderBeans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clientinfo);
		((ImageButton)findViewById(R.id.clientinfo_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.clientinfo_name)).setText(Common.mClient.getUserName());
		((TextView)findViewById(R.id.clientinfo_phone)).setText(Common.ConvertPhone((""+Common.mClient.getPhone())));
		
		// Copies the shared list, so a later clear of Common.AClientOrder (as isLoadClient does)
		// does not empty this screen's rows.
		mOrderBeans = new ArrayList<OrderBean>();
		for (int i = 0; i < Common.AClientOrder.size(); i++) {
			mOrderBeans.add(Common.AClientOrder.get(i));
		}
		
		mList = (ListView)findViewById(R.id.clientinfo_list);
		mAdapter = new MyAdapter(this, mOrderBeans);
		mList.setAdapter(mAdapter);
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.clientinfo_bg));
	}
	
	/**
	 * Builds one row per order. Each row remembers its position so that a tap acts on that order.
	 */
	@SuppressLint("InflateParams")
	class MyAdapter extends BaseAdapter {

		Context mCnt;
		List<OrderBean> mOrders;
		
		public MyAdapter(Context pCnt, List<OrderBean> pOrders) {
			mCnt = pCnt;
			mOrders = pOrders;
		}
		
		@Override
		public int getCount() {
			return mOrders.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Copied into a final local so the anonymous click listener below can read it.
			final int pos = position;
			// A new row is inflated on every call and convertView is not reused, so no icon
			// carries over from an earlier row.
			View _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_client_item, null);
			Common.changeViewSize((ViewGroup) _view);
			
			// Only orders whose offline flag is 0 get a status icon set here. Any other flag skips
			// this block.
			if (mOrders.get(position).getOffLine() == 0) {
				// Status 10 with a wash time still in the future gives the completed icon. For
				// example, status 10 with a past wash time gives the late icon.
				if (mOrders.get(position).getStatus() == 10 
						&& mOrders.get(position).getWashTime() > Calendar.getInstance().getTimeInMillis()) {
					((ImageView)_view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_completed);
				} else {
					((ImageView)_view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_late);
				}
				
				if (mOrders.get(position).getStatus() != 22 
						&& mOrders.get(position).getStatus() != 22) {
					((ImageView)_view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_completed);
				} else {
					((ImageView)_view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_late);
				}
			}
			
			((TextView)_view.findViewById(R.id.history_item_title)).setText(Common.ConverLongToTime(mOrders.get(position).getWashTime(), "yyyy-MM-dd HH:mm"));
			((TextView)_view.findViewById(R.id.history_item_car)).setText(mOrders.get(position).getCarNumber());
			
			_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With offline flag 1, the order itself becomes Common.mOrder and KSPlusOrder
					// opens with Common.PlusOrder set to true, with no network call.
					if (mOrders.get(pos).getOffLine() == 1) {
						Common.PlusOrder = true;
						Common.mOrder = mOrders.get(pos);
						startActivity(new Intent(KSClientInfo.this, KSPlusOrder.class));
					} else {
// For any other flag, the order detail is fetched by order id. A failure is ignored, so the tap
// does nothing.
new NetUrlDataDeal().sendOrderDetailData(KSClientInfo.this, "" + mOrders.get(pos).getOrderId(), new NetUrlDataDeal.OnOrderDetailListen() {
							
							@Override
							public void OnOrderFail(String pMsg) {
								
							}
							
							@Override
							public void OnOrderSuccel(OrderDetailBean order) {
								// A fresh OrderBean filled from the detail replaces Common.mOrder.
								// The flag makes KSHsOrderInfo hide its client button.
								Common.mOrder = new OrderBean();
								Common.mOrder.isData(order);
								Common.mClientShowHeadFlag = true;
								startActivity(new Intent(KSClientInfo.this, KSHsOrderInfo.class));
							}
						});
					}
					
				}
			});
			return _view;
		}
	}

	/**
	 * 订单的用户 (order/detail 的 userId) 作为熟客: 他在本店的订单 (shopuser/order) 存入
	 * Common.AClientOrder 后打开熟客订单界面; pFinish 时关闭 pActivity。
	 */
	public static void isLoadClient(final Activity pActivity, final boolean pFinish) {
		// The first request fetches the order detail of Common.mOrder to get the user id and
		// phone.
		new NetUrlDataDeal().sendOrderDetailData(pActivity, "" + Common.mOrder.getOrderId(), new NetUrlDataDeal.OnOrderDetailListen() {

			@Override
			public void OnOrderFail(String msg) {
			}

			@Override
			public void OnOrderSuccel(final OrderDetailBean order) {
				// The second request fetches that user's orders. A failure in either request ends
				// the chain silently and no screen opens.
				new NetUrlDataDeal().sendYuYingVehicleDetailOrderData(pActivity, "" + order.getUserId(), 1,
						new NetUrlDataDeal.OnYuYingVehicleDetaiOrderlListen() {

					@Override
					public void OnYuYingFail(String msg) {
					}

					@Override
					public void OnYuYingSuccel(List<DetailOrderBean> list) {
						Common.mClient = new UserBean();
						// The phone string goes through Long.valueOf, so a non-numeric value
						// throws NumberFormatException inside this callback. A null phone stays
						// null.
						Common.mClient.isData(order.getUserId(), order.getUserPhone() == null ? null : Long.valueOf(order.getUserPhone()),
								Common.mOrder.getUserName(), null, null);
						// Clearing first means the list holds only this user's orders and none
						// from a client loaded earlier.
						Common.AClientOrder.clear();
						for (DetailOrderBean item : list) {
							OrderBean bean = new OrderBean();
							// Each DetailOrderBean becomes an OrderBean through its id, name,
							// serve time and state.
							bean.isData(item.getOrderId(), item.getOrderName(), item.getServeTime(), item.getState());
							Common.AClientOrder.add(bean);
						}
						// Started only after AClientOrder is filled, because onCreate copies it.
						// pActivity is finished afterwards only when pFinish is true.
						pActivity.startActivity(new Intent(pActivity, KSClientInfo.class));
						if (pFinish) {
							pActivity.finish();
						}
					}
				});
			}
		});
	}
}
