/*
 * Drives a pull-to-refresh order list: it sends paged requests, collects the results in one list
 * and toggles an empty-state notice. Pulling down reloads from page 1 and replaces the rows, while
 * pulling up asks for the next page and appends to them. The hide mode calls sendOrderUnFinishData
 * with a fixed "1" and typeFrom. The show mode calls sendOrderFinishData with typeState and
 * typeFrom. The inner BaseAdapter shares moOrderBeans by reference, so filling that list and
 * notifying the adapter is how new rows reach the screen.
 */
package com.aldato.child.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.net.NetUrlDataDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderFinishAdapter {
	private PullToRefreshListView mPullToRefreshListView;
	private TabOrderAdapter mTabOrderAdapter;
	OrderFinish.ORDER_SECOND_TYPE secondType;
	private String typeState = "";
	private String typeFrom = "" ;
	LinearLayout mTextNotice;
	/**
	 * The page sent with the next request, reset to 1 on every reload.
	 */
	int pageNum = 1;
	private List<OrderItemBean> moOrderBeans = new ArrayList<OrderItemBean>();
	/**
	 * Passed to CommonView, where true hides the first row's divider.
	 */
	boolean flag = false;
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	Context context;
	public OrderFinishAdapter(Context context, LinearLayout mTextNotice,
			OrderFinish.ORDER_SECOND_TYPE secondType, String typeState,
			String typeFrom, PullToRefreshListView mPullToRefreshListView, boolean flag) {
		this.context = context;
		this.mTextNotice = mTextNotice;
		this.secondType = secondType;
		this.typeState = typeState;
		this.typeFrom = typeFrom;
		this.mPullToRefreshListView = mPullToRefreshListView;
		this.flag = flag;
		// The notice stays hidden until a reply comes back empty or null.
		this.mTextNotice.setVisibility(View.GONE);
	}
	/**
	 * Builds the row adapter, sets the labels and loads page 1, then registers the refresh
	 * listener. Calling it again makes a new TabOrderAdapter over the same list.
	 */
	public void setPullToRefresh() {
		setRefreshView();
		setRefreListClick();	
	}
	private void setRefreshView(){
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// BOTH enables the pull-down header and the pull-up footer. Proxies taken with (true,
		// false) set header labels, and those with (false, true) set footer labels.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开加载未确认订单");
		// 上提
			mPullToRefreshListView.getLoadingLayoutProxy(false, true)
					.setLastUpdatedLabel("");
			mPullToRefreshListView.getLoadingLayoutProxy(false, true)
					.setPullLabel("");
			mPullToRefreshListView.getLoadingLayoutProxy(false, true)
					.setRefreshingLabel("正在加载...");
			mPullToRefreshListView.getLoadingLayoutProxy(false, true)
					.setReleaseLabel("放开加载新订单");
		mPullToRefreshListView.setAdapter(mTabOrderAdapter);
		mTabOrderAdapter.notifyDataSetInvalidated();
		getRefreListData();
	}
	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick(){
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A header pull reloads page 1, and any other pull loads the next page.
						// Both branches stamp the header's last-updated label, e.g. 5 March at
						// 14:07 shows "03月05日   14:07".
						if (refreshView.isHeaderShown()) {
							SimpleDateFormat formatDate = new SimpleDateFormat(
									"MM月dd日   HH:mm");
							mPullToRefreshListView
									.getLoadingLayoutProxy(true, false)
									.setLastUpdatedLabel(
											formatDate.format(new Date()));
							getRefreListData();
						} else {
							 {
								SimpleDateFormat formatDate = new SimpleDateFormat(
										"MM月dd日   HH:mm");
								mPullToRefreshListView
										.getLoadingLayoutProxy(true, false)
										.setLastUpdatedLabel(
												formatDate.format(new Date()));
								getRefreLoadData();
							}
						}
					}
				});
	}
	private void getRefreListData(){
		pageNum = 1; 
		// In the hide mode typeState is never sent; only typeFrom and the page vary.
		if(secondType == OrderFinish.ORDER_SECOND_TYPE.ORER_TYPE_HIDE){
			urlDataDeal.sendOrderUnFinishData(context, "1", typeFrom ,
					"" , "" + pageNum,new NetUrlDataDeal.OnOrderUnFinishListen() {
						
						@Override
						public void OnOrderSuccel(List<OrderItemBean> Items) {
							// Clearing happens only on success, so old rows stay on screen until a
							// reply arrives, and remain if the request fails.
							moOrderBeans.clear();
							setListData(Items);
						}
						
						@Override
						public void OnOrderFail(String sFailInfo) {
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, sFailInfo);
						}
					});
		}else{
			urlDataDeal.sendOrderFinishData(context, typeState , typeFrom , 
					"" + pageNum,new NetUrlDataDeal.OnOrderUnFinishListen() {
						
						@Override
						public void OnOrderSuccel(List<OrderItemBean> Items) {
							moOrderBeans.clear();
							setListData(Items);
						}
						
						@Override
						public void OnOrderFail(String sFailInfo) {
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, sFailInfo);
						}
					});
		}

	}

	private void getRefreLoadData() {
		// The page number goes up before the request and goes back down if the request fails.
		pageNum++;
		if(secondType == OrderFinish.ORDER_SECOND_TYPE.ORER_TYPE_HIDE){
			urlDataDeal.sendOrderUnFinishData(context, "1", typeFrom ,
					"" , "" + pageNum,new NetUrlDataDeal.OnOrderUnFinishListen() {
						
						@Override
						public void OnOrderSuccel(List<OrderItemBean> Items) {
							// Appends without clearing. For example, after page 1 a pull up
							// requests "2"; if it fails, pageNum returns to 1 and the next pull
							// asks for "2" again.
							setListData(Items);
						}
						
						@Override
						public void OnOrderFail(String sFailInfo) {
							pageNum--;
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, sFailInfo);
						}
					});
		}else{
			urlDataDeal.sendOrderFinishData(context, typeState , typeFrom , 
					"" + pageNum,new NetUrlDataDeal.OnOrderUnFinishListen() {
						
						@Override
						public void OnOrderSuccel(List<OrderItemBean> Items) {
							setListData(Items);
						}
						
						@Override
						public void OnOrderFail(String sFailInfo) {
							pageNum--;
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, sFailInfo);
						}
					});
		}
	}
	
	private void setListData(List<OrderItemBean> Items) {
		// Always stops the refresh animation first. Null shows the notice and keeps the held rows,
		// which after a reload means none. Otherwise the notice depends on the total count, not
		// the new page, so an empty later page leaves it hidden.
		mPullToRefreshListView.onRefreshComplete();
		if (Items == null) {
			mTabOrderAdapter.notifyDataSetChanged();
			mTextNotice.setVisibility(View.VISIBLE);
			return;
		}
		for (int i = 0; i < Items.size(); i++) {
			moOrderBeans.add(Items.get(i));
		}
		if (moOrderBeans.size() == 0) {
			mTextNotice.setVisibility(View.VISIBLE);
		} else {
			mTextNotice.setVisibility(View.GONE);
		}
		mTabOrderAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Called by the tag bar in OrderFinish; it stores both filters and reloads from page 1.
	 */
	public void setHttpType(String typeState, String typeFrom) {
		this.typeState = typeState;
		this.typeFrom = typeFrom;
		getRefreListData();
	}
	@SuppressLint("InflateParams") class TabOrderAdapter extends BaseAdapter {
		List<OrderItemBean> mOrders = new ArrayList<OrderItemBean>();

		public TabOrderAdapter(List<OrderItemBean> mOrders) {
			this.mOrders = mOrders;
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
			return 0;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Reuses a recycled row when one is given; CommonView resets each field it shows.
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.order_list_unfinish_item, null);
			}
			CommonView.setOrderItemView(view, position, flag, context, mOrders.get(position));
			return view;
		}
	}
}
