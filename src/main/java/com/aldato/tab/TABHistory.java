/*
 * Shows the shop's finished orders in two pull-to-refresh lists: an online tab filled page by page
 * from the server into Common.AHistoryOrder, and an offline tab read from the local store into
 * Common.AOffOrder. Both lists share one adapter over mOrderBeans, which isListData refills from
 * the Common list that matches mButtonSelect. Each request is paired with isNetDataCallBack, which
 * installs the single static mLoadListen; when a reply arrives, that listener stops the spinner
 * and redraws the rows. The search box filters the selected source, and clearing it reloads the
 * full set. Tapping a row opens order details or the supplement-order screen.
 */
package com.aldato.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdelin.history.KSClientInfo;
import com.obdelin.history.KSHsOrderInfo;
import com.obdelin.order.KSPlusOrder;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.OrderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TABHistory extends Activity {

	/**
	 * Rows the adapter shows. The adapter keeps this same list object, so it is cleared and
	 * refilled in place; reassigning it would leave the adapter on the old list.
	 */
	private List<OrderBean> mOrderBeans;
	private PullToRefreshListView mOnList;
	private PullToRefreshListView mOffList;
	private MyAdapter mAdapter;
	private EditText mContent;

	/**
	 * True while the online tab is selected. The refresh, search, reply and row code read it to
	 * choose the source list, and getView reads it to choose icons.
	 */
	private boolean mButtonSelect = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_history);

		mOnList = (PullToRefreshListView) findViewById(R.id.history_list);
		mOffList = (PullToRefreshListView) findViewById(R.id.history_off_list);

		// 刚进界面时初始为选中在线历史订单
		mOffList.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.history_off_image)).setVisibility(View.GONE);

		((Button) findViewById(R.id.history_on)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOffList.setVisibility(View.GONE);
				mOnList.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.history_on_image)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.history_off_image)).setVisibility(View.GONE);
				isListData(true);
				// 切换按钮标志
				mButtonSelect = true;
			}
		});

		((Button) findViewById(R.id.history_off)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Offline orders are read from the local store at once, so the callback is
				// registered first.
				isNetDataCallBack(mOffList);
				// 刷新
				isLoadOffOrder();

				mOnList.setVisibility(View.GONE);
				mOffList.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.history_on_image)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.history_off_image)).setVisibility(View.VISIBLE);
				isListData(false);
				// 切换按钮标志
				mButtonSelect = false;
			}
		});

		// 定义订单输入框
		mContent = (EditText) findViewById(R.id.history_content);

		//搜索条件改变后改变X的事件
		mContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the rows first keeps a stale filtered result off screen while the
				// reload or the next edit is pending.
				mOrderBeans.clear();
				mAdapter.notifyDataSetChanged();
				
				// An emptied box reloads the full set for the current tab. Any other text only
				// hides the search icon, because the search itself waits for the keyboard's search
				// key.
				if (s.toString().equals("")){
					if (mButtonSelect){
						// 加载订单
						Common.mLoadHistoryFlag = true;
						isLoadOrder(TABHistory.this, 1);
						// 刷新
						isNetDataCallBack(mOnList);
					}else{
						// 加载订单
						isNetDataCallBack(mOffList);
						// 刷新
						isLoadOffOrder();
					}
					
					((ImageView) findViewById(R.id.view_search_editext_icon)).setVisibility(View.VISIBLE);
				}else{
					((ImageView) findViewById(R.id.view_search_editext_icon)).setVisibility(View.GONE);
				}
			}
		});
		
		// 输入完成后点击虚拟键盘上搜索事件
		mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed. Returning false for any other action lets
				// the editor handle it as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) mContent.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
					if (mButtonSelect) {
						// 查询在线网络数据
						isNetDataCallBack(mOnList);
						// 刷新
						isSearchOrder(mButtonSelect, mContent.getText().toString());
					} else {
						//查询离线数据
						isNetDataCallBack(mOffList);
						// 刷新
						isSearchOrder(mButtonSelect, mContent.getText().toString());
					}
					return true;
				}
				return false;
			}
		});

		mOrderBeans = new ArrayList<OrderBean>();

		// Both lists share one mAdapter, so notifying it in isListData updates both lists.
		initListView(mOnList);
		initListView(mOffList);

		// The list was just created and is still empty, so the no-orders text is shown until the
		// first isListData.
		if (mOrderBeans.size() == 0) {
			((TextView) findViewById(R.id.history_textView)).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.history_textView)).setVisibility(View.GONE);
		}

		Common.changeViewSize((RelativeLayout) findViewById(R.id.hirstory_bg));
	}

	/**
	 * Sets up pull-down (reload from the start) and pull-up (load more) for one list, and binds it
	 * to the shared adapter over mOrderBeans.
	 */
	public void initListView(PullToRefreshListView listView) {
		// 创建Adapter
		if (mAdapter == null) mAdapter = new MyAdapter(TABHistory.this, mOrderBeans);

		// 设置刷新格式为两种，下拉刷新，上拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置下拉刷新格式样式
		listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载历史订单");

		// 设置上拉刷新格式样式
		listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载订单");

		// 加载Adapter
		listView.setAdapter(mAdapter);

		// 刷新方式委托方法
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			@SuppressLint("SimpleDateFormat")
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// isHeaderShown is true for a pull-down, which restarts from page one, and false
				// for a pull-up, which asks for the next page.
				if (mButtonSelect) {

					if (refreshView.isHeaderShown()) {
						// 网络刷新
						SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
						mOnList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));

						// 加载订单
						Common.mLoadHistoryFlag = true;
						isLoadOrder(TABHistory.this, 1);
						// 刷新
						isNetDataCallBack(mOnList);

					} else {
						// 加载更多历史数据
						SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
						mOnList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));

						Common.mLoadHistoryFlag = true;
						// 加载订单
						// 当历史记录中没有数据
						if (mOrderBeans.size() == 0){
							// With nothing loaded yet there is nothing to continue from, so this
							// restarts from the first page.
							isLoadOrder(TABHistory.this, 1);
						}else{
							//有数据后加载历史数据
							isLoadOrder(TABHistory.this, (mOrderBeans.size() + 19) / 20 + 1);
						}

						// 刷新
						isNetDataCallBack(mOnList);
					}

				} else {

					// The offline store has no pages, so a pull-down and a pull-up both reload the
					// whole local set.
					if (refreshView.isHeaderShown()) {
						// 网络刷新
						SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
						mOnList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));

						Common.mLoadHistoryFlag = true;

						// 加载订单
						isNetDataCallBack(mOffList);
						// 刷新
						isLoadOffOrder();

					} else {
						// 加载更多历史数据
						SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
						mOnList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));

						Common.mLoadHistoryFlag = true;
						// 加载订单
						isNetDataCallBack(mOffList);
						// 刷新
						isLoadOffOrder();
					}

				}
			}
		});
	}

	/**
	 * One load listener is kept, so each call replaces the previous one. Call this with every
	 * request so the reply stops the spinner on the list that is visible.
	 */
	public void isNetDataCallBack(final PullToRefreshListView listView) {
		// The spinner closed is the one on the list captured here. The rows, however, follow
		// mButtonSelect as it stands when the reply arrives.
		mLoadListen = new NetUrlDataDeal.OnResponStatusListen() {

			// 订单数据加载完成
			@Override
			public void OnResponSstatus(boolean stat, String message) {
			
				// 关闭刷新窗口
				listView.onRefreshComplete();

				// On failure the rows stay as they were and only the spinner closes.
				if (stat) {

					// 加载更新后的数据
					if (mButtonSelect) {
						isListData(true);
					} else {
						isListData(false);
					}
				}
			}
		};
	}

	/** 等待订单加载结果的列表; 在线订单在 Common.mLoadHistoryFlag 置位时通知 */
	private static NetUrlDataDeal.OnResponStatusListen mLoadListen;

	/**
	 * 在线历史订单 (order/his) 的第 pageNum 页存入 Common.AHistoryOrder; 第一页时先清空。
	 */
	public static void isLoadOrder(Context pContext, final int pageNum) {
		// Replies are written into the shared Common.AHistoryOrder even when this screen is not
		// listening. The listener is told only when the flag is set and a listener is installed.
		new NetUrlDataDeal().sendOrderFinishData(pContext, null, null, "" + pageNum, new NetUrlDataDeal.OnOrderUnFinishListen() {

			@Override
			public void OnOrderFail(String message) {
				if (Common.mLoadHistoryFlag && mLoadListen != null) {
					mLoadListen.OnResponSstatus(false, message);
				}
			}

			@Override
			public void OnOrderSuccel(List<OrderItemBean> list) {
				// Page 1 replaces the list and later pages append. This is what lets the pull-up
				// page number carry on from the current row count.
				if (pageNum == 1) {
					Common.AHistoryOrder.clear();
				}
				isAddOrders(Common.AHistoryOrder, list);
				if (Common.mLoadHistoryFlag && mLoadListen != null) {
					mLoadListen.OnResponSstatus(true, "");
				}
			}
		});
	}

	/** 订单列表的每一行转成 OrderBean 加入 pOrders */
	private static void isAddOrders(List<OrderBean> pOrders, List<OrderItemBean> list) {
		// Each item keeps its order id, name, serve time and state, in the order of the reply.
		for (OrderItemBean item : list) {
			OrderBean bean = new OrderBean();
			bean.isData(item.getOrderId(), item.getOrderName(), item.getServeTime(), item.getState());
			pOrders.add(bean);
		}
	}

	/** 线下订单从本地 db_old_order 重新读入 Common.AOffOrder */
	public void isLoadOffOrder() {
		// Common.AOffOrder is emptied before the local query so that the list holds only what this
		// query yields.
		Common.AOffOrder.clear();
		Common.mSQL.isQueryOrder();
		// The listener is called synchronously here, so it must be installed before this method
		// runs, as every caller in this class does.
		if (mLoadListen != null) {
			mLoadListen.OnResponSstatus(true, "");
		}
	}

	/**
	 * 在线订单按关键字查询 (order/search) 放入 Common.AHistoryOrder; 线下订单只在本地, 按车牌号、
	 * 手机号或姓名筛选 Common.AOffOrder。
	 */
	public void isSearchOrder(boolean online, String keyword) {
		if (online) {
			new NetUrlDataDeal().sendSearchOrder(this, keyword, new NetUrlDataDeal.OnOrderUnFinishListen() {

				@Override
				public void OnOrderFail(String message) {
					mLoadListen.OnResponSstatus(false, message);
				}

				@Override
				public void OnOrderSuccel(List<OrderItemBean> list) {
					// A search result replaces the whole online list, so a later pull-up counts
					// its page from the size of the result.
					Common.AHistoryOrder.clear();
					isAddOrders(Common.AHistoryOrder, list);
					mLoadListen.OnResponSstatus(true, "");
				}
			});
		} else {
			Common.AOffOrder.clear();
			Common.mSQL.isQueryOrder();
			// A row is dropped unless its car number, phone or user name contains the keyword.
			// Concatenating with "" turns each field, a null one included, into text so that
			// contains can run. With keyword 88, a row with plate A1288 stays.
			for (Iterator<OrderBean> it = Common.AOffOrder.iterator(); it.hasNext();) {
				OrderBean bean = it.next();
				if (!(("" + bean.getCarNumber()).contains(keyword) || ("" + bean.getPhone()).contains(keyword)
						|| ("" + bean.getUserName()).contains(keyword))) {
					it.remove();
				}
			}
			mLoadListen.OnResponSstatus(true, "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((EditText) findViewById(R.id.history_content)).clearFocus();
		// Refreshes from the shared Common lists, which loads started elsewhere may have changed
		// while this screen was in the background.
		if (mButtonSelect) {
			isListData(true);
		} else {
			isListData(false);
		}
	}

	/**
	 * Adapter over the list it is given. Rows are inflated anew on every call and read
	 * mButtonSelect to pick their icons.
	 */
	class MyAdapter extends BaseAdapter {

		Context mCnt;

		List<OrderBean> mOrders;

		public MyAdapter(Context pCnt, List<OrderBean> pOrders) {
			mCnt = pCnt;
			mOrders = pOrders;
		}

		public int getCount() {
			return mOrders.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "ClickableViewAccessibility", "InflateParams" })
		public View getView(final int position, View convertView, ViewGroup parent) {

			// convertView is not reused, so each row shown inflates and resizes a fresh layout.
			View _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_history_item, null);
			Common.changeViewSize((ViewGroup) _view);

			((TextView) _view.findViewById(R.id.history_item_title)).setText(Common.ConverLongToTime(mOrders.get(position)
					.getWashTime(), "yyyy.MM.dd   HH:mm"));
			((TextView) _view.findViewById(R.id.history_item_car)).setText(mOrders.get(position).getCarNumber());

			if (mButtonSelect) {
				// On the online tab, status 21 or 22 gets the order_late icon and any other status
				// gets order_completed. Offline rows always get order_completed.
				if (mOrders.get(position).getStatus() == 22 || mOrders.get(position).getStatus() == 21) {
					((ImageView) _view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_late);
				} else {
					((ImageView) _view.findViewById(R.id.history_item_head))
							.setImageResource(R.drawable.order_completed);
				}
			} else {
				((ImageView) _view.findViewById(R.id.history_item_head)).setImageResource(R.drawable.order_completed);
			}

			// Offline rows hide the info icon.
			if (!mButtonSelect) {
				((ImageView) _view.findViewById(R.id.history_item_info)).setVisibility(View.GONE);
			}
			
			((ImageView) _view.findViewById(R.id.history_item_info)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tapped row becomes Common.mOrder before the offline check, so it is set
					// in both branches.
					Common.mOrder = mOrders.get(position);
					
					if (Common.mOrder.getOffLine() == 1){
						NoticeDialog.getListView(TABHistory.this, "暂无该客户资料", R.drawable.dialog_warning_icon, false)
								.show();
					}else{
						// After the client load starts, the shared listener is re-pointed at the
						// list that is visible.
						KSClientInfo.isLoadClient(TABHistory.this, false);
						// 回掉
						if (mButtonSelect) {
							isNetDataCallBack(mOnList);
						} else {
							isNetDataCallBack(mOffList);
						}
					}
				}
			});

			_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Offline rows open the supplement-order screen with Common.mOrder preset.
					// Online rows fetch the details and then open KSHsOrderInfo.
					if (mOrders.get(position).getOffLine() == 1){
						Common.PlusOrder = true;
						Common.mOrder = mOrders.get(position);
						startActivity(new Intent(TABHistory.this, KSPlusOrder.class));
					}else{
						// Common.mOrder is replaced only once the details arrive, and a failed
						// request leaves the screen as it is.
						new NetUrlDataDeal().sendOrderDetailData(TABHistory.this, "" + mOrders.get(position).getOrderId(), new NetUrlDataDeal.OnOrderDetailListen() {

							@Override
							public void OnOrderFail(String message) {
							}

							@Override
							public void OnOrderSuccel(OrderDetailBean order) {
								Common.mOrder = new OrderBean();
								Common.mOrder.isData(order);
								// 跳转到订单详情界面
								startActivity(new Intent(TABHistory.this, KSHsOrderInfo.class));
							}
						});
						// 回掉
						if (mButtonSelect) {
							isNetDataCallBack(mOnList);
						} else {
							isNetDataCallBack(mOffList);
						}
					}
				}
			});

			return _view;
		}
	}

	public void isListData(boolean state) {
		// 在线或离线
		if (state) {
			// The shared rows are copied one by one into mOrderBeans rather than swapped in, so
			// the adapter's list reference stays valid.
			mOrderBeans.clear();

			// 更新在线订单
			for (int i = 0; i < Common.AHistoryOrder.size(); i++) {
				mOrderBeans.add(Common.AHistoryOrder.get(i));
			}

			mAdapter.notifyDataSetChanged();
		} else {
			mOrderBeans.clear();

			// 更新离线订单
			for (int i = 0; i < Common.AOffOrder.size(); i++) {
				mOrderBeans.add(Common.AOffOrder.get(i));
			}

			mAdapter.notifyDataSetChanged();
		}

		// 判断是否有订单,无订单显示无订单数据
		if (mOrderBeans.size() == 0) {
			((TextView) findViewById(R.id.history_textView)).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.history_textView)).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping the static listener stops later replies from reaching this destroyed activity's
		// views.
		mLoadListen = null;
		super.onDestroy();
	}
}
