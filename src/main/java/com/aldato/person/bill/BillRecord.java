/*
 * Shows a paged, pull-to-refresh list of bill records, where each row is either a withdrawal or a
 * settlement, and opens a detail screen for the tapped row. onCreate runs initWidget, which wires
 * the list, the adapter and the pull listener, and then fetches page 1 straight away. A top pull
 * reloads page 1 and replaces the rows, while a bottom pull fetches the next page and appends it.
 * Both fetches end in setListData, which fills the shared moOrderBeans list that the adapter
 * reads, switches the empty notice and stops the refresh spinner.
 */
package com.aldato.person.bill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.bill.BillRecordItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillRecord extends UMengBaseActivity {
	// ------------------------布局控制------------------------
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Built over moOrderBeans itself, so changes to that list appear after notifyDataSetChanged
	 * without handing the adapter a new list.
	 */
	private TabOrderAdapter mTabOrderAdapter;

	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	/**
	 * One-based index of the last page requested; it is reset to 1 by a top pull and raised by one
	 * for each bottom pull.
	 */
	int pageNum = 1;

	// ------------------------数据------------------------

	private List<BillRecordItemBean> moOrderBeans = new ArrayList<BillRecordItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bill_record);
		initWidget();
	}

	/**
	 * The first network request starts inside setView, through setPullToRefresh, so it is already
	 * sent before setViewClik wires the back button.
	 */
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	/**
	 * The empty notice starts hidden and is shown again only by setListData, once a response
	 * arrives with no rows at all.
	 */
	private void setView() {
		LinearLayout linNotice;
		linNotice = (LinearLayout) findViewById(R.id.bill_record_lin_notice);
		linNotice.setVisibility(View.GONE);
		setPullToRefresh();
	}

	private void setViewClik() {
		// 返回键
		ImageView imgPersonalAlet = (ImageView) findViewById(R.id.person_record_img_back);
		imgPersonalAlet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	// -----------------------刷新控件控制------------------------------
	// 刷新控件
	public void setPullToRefresh() {
		setRefreshView();
		setRefreListClick();
	}

	/**
	 * 加载刷新列表
	 */
	private void setRefreshView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.person_record_list);
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// BOTH enables a top pull for refresh and a bottom pull for loading more; the proxy for
		// (true, false) is the header and the proxy for (false, true) is the footer.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载未确认订单");

		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载新订单");
		mPullToRefreshListView.setAdapter(mTabOrderAdapter);
		mTabOrderAdapter.notifyDataSetInvalidated();
		// Loads the first page as soon as the list is set up, without waiting for the user to
		// pull.
		getRefreListData();
	}

	// 刷新监听
	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A shown header means the pull came from the top, which reloads from page 1; any
				// other pull came from the bottom and loads the next page. Both branches stamp the
				// header's last-updated label with the current month, day, hour and minute.
				if (refreshView.isHeaderShown()) {
					SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日   HH:mm");
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(sdf.format(new Date()));
					getRefreListData();
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日   HH:mm");
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(sdf.format(new Date()));
					getRefreLoadData();
				}
			}
		});
	}

	// 刷新数据
	private void getRefreListData() {
		// Resetting before the request means a later bottom pull continues from page 2, even if
		// this refresh fails.
		pageNum = 1;
		urlDataDeal.sendBiLLRecordData(this, pageNum, new NetUrlDataDeal.OnBillRecordListen() {

			@Override
			public void OnBillSuccel(List<BillRecordItemBean> oBillRecordItemBeans) {
				// Rows are cleared only on success, so a failed refresh leaves the old rows on
				// screen while the spinner stops and the message is shown in a dialog.
				moOrderBeans.clear();
				setListData(oBillRecordItemBeans);
			}

			@Override
			public void OnBillFail(String sContent) {
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(BillRecord.this, sContent);
			}
		});

	}

	// 加载数据
	private void getRefreLoadData() {
		// The counter advances before sending and steps back if the request fails, so the next
		// bottom pull asks for the same page again.
		pageNum++;
		urlDataDeal.sendBiLLRecordData(this, pageNum, new NetUrlDataDeal.OnBillRecordListen() {

			@Override
			public void OnBillSuccel(List<BillRecordItemBean> oBillRecordItemBeans) {
				setListData(oBillRecordItemBeans);
			}

			@Override
			public void OnBillFail(String sContent) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(BillRecord.this, sContent);
			}
		});

	}

	// 设置刷新数据
	private void setListData(List<BillRecordItemBean> oBillRecordItemBeans) {
		// Stops the spinner first, so it ends on every response path, including a null list.
		mPullToRefreshListView.onRefreshComplete();
		// A null list shows the notice and leaves moOrderBeans as it was, so rows that are already
		// shown stay in place.
		if (oBillRecordItemBeans == null) {
			LinearLayout linNotice;
			linNotice = (LinearLayout) findViewById(R.id.bill_record_lin_notice);
			linNotice.setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < oBillRecordItemBeans.size(); i++)
				moOrderBeans.add(oBillRecordItemBeans.get(i));
			// The notice depends on the total row count, not on this page: when a bottom pull
			// returns an empty page after earlier rows, the notice stays hidden.
			if (moOrderBeans.size() == 0) {
				LinearLayout linNotice;
				linNotice = (LinearLayout) findViewById(R.id.bill_record_lin_notice);
				linNotice.setVisibility(View.VISIBLE);
			} else {
				LinearLayout linNotice;
				linNotice = (LinearLayout) findViewById(R.id.bill_record_lin_notice);
				linNotice.setVisibility(View.GONE);
			}
			mTabOrderAdapter.notifyDataSetChanged();
		}
	}

	private void setParam() {
	}

	private void setViewInput() {
	}

	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter {
		/**
		 * The constructor replaces this initial list with the caller's, so the adapter and the
		 * activity share one list.
		 */
		List<BillRecordItemBean> billRecordItemBeans = new ArrayList<BillRecordItemBean>();

		public TabOrderAdapter(List<BillRecordItemBean> billRecordItemBeans) {
			this.billRecordItemBeans = billRecordItemBeans;
		}

		@Override
		public int getCount() {
			return billRecordItemBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated only when the list passes no recycled view; otherwise the
			// recycled one is filled again below.
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_record_item, null);
			// Bill type -1 marks a withdrawal: the amount gets a "-" prefix, the status text comes
			// from the state, and a tap opens BillRecordDetail with the bill id. Any other type is
			// shown as a settlement with a fixed status text, and a tap opens OrderDetail with the
			// order id.
			if (billRecordItemBeans.get(position).getBillType() == -1) {
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_name)).setText("提现");
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_price))
						.setText("-" + billRecordItemBeans.get(position).getMoney());
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_price))
						.setTextColor(getResources().getColor(R.color.color_42475A));
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_status))
						.setTextColor(getResources().getColor(R.color.color_FFA632));
				// States -1, 0 and 1 map to the rejected, processing and succeeded labels; any
				// other value leaves the status text unchanged.
				switch (billRecordItemBeans.get(position).getState()) {
				case -1:
					((TextView) convertView.findViewById(R.id.bill_record_item_txt_status)).setText("不通过");
					break;
				case 0:
					((TextView) convertView.findViewById(R.id.bill_record_item_txt_status)).setText("处理中");
					break;
				case 1:
					((TextView) convertView.findViewById(R.id.bill_record_item_txt_status)).setText("已成功");
					break;
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intentOrder = new Intent(BillRecord.this, BillRecordDetail.class);
						// BillRecordDetail reads this same key in its setParam.
						intentOrder.putExtra("intent_bill_billid_key", billRecordItemBeans.get(position).getBillId());
						startActivity(intentOrder);
					}
				});

			} else {
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_name)).setText("结算");
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_price))
						.setText("" + billRecordItemBeans.get(position).getMoney());
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_price))
						.setTextColor(getResources().getColor(R.color.color_FF5D60));
				((TextView) convertView.findViewById(R.id.bill_record_item_txt_status)).setText("已结算");

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intentOrder = new Intent(BillRecord.this, OrderDetail.class);
						intentOrder.putExtra("intent_orderid_key", billRecordItemBeans.get(position).getOrderId());
						startActivity(intentOrder);
					}
				});

			}
			((TextView) convertView.findViewById(R.id.bill_record_item_txt_time))
					.setText(Common.ConverLongToTime(billRecordItemBeans.get(position).getUpdateTime(), "yyyyMMdd HH:mm:ss"));
			return convertView;
		}
	}
}
