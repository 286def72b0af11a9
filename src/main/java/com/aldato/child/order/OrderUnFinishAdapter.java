/*
 * Drives a pull-to-refresh order list: it owns the page counter, the current filters and a list of
 * orders shared with the inner TabOrderAdapter, which renders rows straight from that list.
 * setPullToRefresh installs a new row adapter and refresh listener and loads page 1; pulling down
 * reloads page 1 and pulling up appends the next page. Both paths end in setListData, which
 * appends results, stops the refresh animation and toggles the empty notice. typeNewOrOther picks
 * which request is sent, and only the filtered request uses typeDay, typeFrom and state.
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

public class OrderUnFinishAdapter {

	Context context;
	private PullToRefreshListView mPullToRefreshListView;
	private TabOrderAdapter mTabOrderAdapter;

	private String typeDay = "";//第几天
	private String typeFrom = "";//订单来源
	private String state = "";//状态
	/**
	 * Last page requested, 1-based; reset to 1 on every full reload.
	 */
	int pageNum = 1;
	LinearLayout mTextNotice;
	/**
	 * Shared by reference with TabOrderAdapter, so changes made here appear in the list after a
	 * notify call.
	 */
	private List<OrderItemBean> moOrderBeans = new ArrayList<OrderItemBean>();
	private boolean typeNewOrOther = true;
	boolean flag = false;

	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	public OrderUnFinishAdapter(Context context, boolean typeNewOrOther,
			LinearLayout mTextNotice, String typeDay, String typeFrom,
			String state, PullToRefreshListView mPullToRefreshListView,
			boolean flag) {

		super();
		this.context = context;
		this.typeNewOrOther = typeNewOrOther;
		this.mTextNotice = mTextNotice;
		this.typeDay = typeDay;
		this.typeFrom = typeFrom;
		this.state = state;
		this.mPullToRefreshListView = mPullToRefreshListView;
		this.flag = flag;
		// The notice stays hidden until a load result leaves the list empty or comes back null.
		this.mTextNotice.setVisibility(View.GONE);
	}

	public void setPullToRefresh() {

		setRefreshView();
		setRefreListClick();
	}

	private void setRefreshView() {
		
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// BOTH enables pulling from the header, which reloads, and from the footer, which fetches
		// the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开加载未确认订单");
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
	private void setRefreListClick() {

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						// The header being shown means a pull-down, which reloads page 1;
						// otherwise the footer was pulled and the next page is appended. Both
						// branches stamp the header's last-updated label with the current time.
						if (refreshView.isHeaderShown()) {
							SimpleDateFormat format = new SimpleDateFormat(
									"MM月dd日   HH:mm");
							mPullToRefreshListView.getLoadingLayoutProxy(true,
									false).setLastUpdatedLabel(
									format.format(new Date()));
							getRefreListData();
						} else {
							SimpleDateFormat format = new SimpleDateFormat(
									"MM月dd日   HH:mm");
							mPullToRefreshListView.getLoadingLayoutProxy(true,
									false).setLastUpdatedLabel(
									format.format(new Date()));
							getRefreLoadData();
						}
					}
				});
	}

	private void getRefreListData() {

		// A full reload always starts at page 1 and clears the list only on success, so after a
		// failure the old rows remain.
		pageNum = 1;

		if (typeNewOrOther) {
			urlDataDeal.sendOrderUnFinishData(context,
					typeDay,
					typeFrom,
					state,
					pageNum + "",
					new NetUrlDataDeal.OnOrderUnFinishListen() {

						@Override
						public void OnOrderSuccel(List<OrderItemBean> orderBeans) {
							moOrderBeans.clear();
							setListData(orderBeans);
						}

						@Override
						public void OnOrderFail(String errString) {
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, errString);
						}
					});
		} else {
			// This request takes only the page number; the filters set by setHttpType are not
			// sent.
			urlDataDeal.sendOrderUnFinishNewData(context,
					pageNum + "",
					new NetUrlDataDeal.OnOrderUnFinishListen() {

						@Override
						public void OnOrderSuccel(List<OrderItemBean> orderBeans) {
							moOrderBeans.clear();
							setListData(orderBeans);
						}

						@Override
						public void OnOrderFail(String errString) {

							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, errString);
						};
					});
		}
	}

	private void getRefreLoadData() {
		// Increased before the request and rolled back on failure, so a failed load-more asks for
		// that page again next time.
		pageNum++;

		if (typeNewOrOther) {
			urlDataDeal.sendOrderUnFinishData(context,
					typeDay,
					typeFrom,
					state,
					pageNum + "",
					new NetUrlDataDeal.OnOrderUnFinishListen() {

						@Override
						public void OnOrderSuccel(List<OrderItemBean> orderBeans) {
							// Appends without clearing: for example, after pages 1 and 2 are
							// shown, a successful load adds page 3's orders below them.
							setListData(orderBeans);
						}

						@Override
						public void OnOrderFail(String errString) {
							pageNum--;
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, errString);
						}
					});
		} else {
			urlDataDeal.sendOrderUnFinishNewData(context,
					pageNum + "",
					new NetUrlDataDeal.OnOrderUnFinishListen() {

						@Override
						public void OnOrderSuccel(List<OrderItemBean> orderBeans) {
							setListData(orderBeans);
						}

						@Override
						public void OnOrderFail(String errString) {
							pageNum--;
							mPullToRefreshListView.onRefreshComplete();
							Common.setDialogShow(context, errString);
						}
					});
		}
	}

	private void setListData(List<OrderItemBean> orderBeans) {

		mPullToRefreshListView.onRefreshComplete();
		// A null result shows the notice but leaves any rows already in the list.
		if (orderBeans == null) {
			mTabOrderAdapter.notifyDataSetChanged();
			mTextNotice.setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < orderBeans.size(); i++) {
				moOrderBeans.add(orderBeans.get(i));
			}
			// The notice depends on the combined list: a reload returning nothing shows it, while
			// an empty later page after earlier rows keeps it hidden.
			if (moOrderBeans.size() == 0) {
				mTextNotice.setVisibility(View.VISIBLE);
			} else {
				mTextNotice.setVisibility(View.GONE);
			}
			mTabOrderAdapter.notifyDataSetChanged();
		}
	}

	class TabOrderAdapter extends BaseAdapter {
		List<OrderItemBean> mOrders = new ArrayList<OrderItemBean>();

		public TabOrderAdapter(List<OrderItemBean> mOrders) {
			super();
			this.mOrders = mOrders;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		@SuppressWarnings("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused; CommonView fills the row from the order at this position
			// together with flag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.order_list_unfinish_item, null);
			}
			CommonView.setOrderItemView(convertView,
					position,
					flag,
					context,
					mOrders.get(position));
			return convertView;
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

	}

	/**
	 * 设置筛选条件并重新加载第一页
	 */
	public void setHttpType(String typeDay, String typeFrom, String state) {

		// The stored filters are sent only when typeNewOrOther is true.
		this.typeDay = typeDay;
		this.typeFrom = typeFrom;
		this.state = state;
		getRefreListData();
	}
	
	public void setRefreListData() {
		
		// Reloads page 1 with the current filters, unlike setPullToRefresh, which also rebuilds
		// the row adapter and listener.
		getRefreListData();
	}
}
