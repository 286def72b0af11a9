/*
 * Lists the user's bill orders page by page in a pull-to-refresh list. Pulling down reloads page 1
 * and replaces the rows; pulling up requests the next page and appends it. Both paths end in
 * setListData, which stops the refresh spinner, adds the rows to moOrderBeans (the same list the
 * adapter holds) and toggles an empty-list notice. Tapping a row opens OrderDetail with that
 * order's id.
 */
package com.aldato.person.bill;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.aldato.jsonbean.bill.order.AllOrderItemBean;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillAllOrder extends UMengBaseActivity {

	private PullToRefreshListView mPullToRefreshListView;
	private TabOrderAdapter mTabOrderAdapter;
	/**
	 * Page last requested: getRefreListData resets it to 1 and getRefreLoadData raises it by one.
	 */
	int pageNum=1;
	NetUrlDataDeal urlDataDeal=new NetUrlDataDeal();
	/************************************ 数据 *************************************/
	private List<AllOrderItemBean> moOrderBeans=new ArrayList<AllOrderItemBean>();
	
	/**
	 * Overwritten on each row tap; only its order id is read.
	 */
	OrderItemBean orderItemBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_allorder);
		initWidget();
	}
	
	private void initWidget(){
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	
	private void setParam(){}
	
	private void setView(){
		// The empty notice stays hidden until a response shows there is nothing to list.
		LinearLayout lin_notice=(LinearLayout)findViewById(R.id.person_allorder_lin_notice);
		lin_notice.setVisibility(View.GONE);
		setPullToRefresh();
	}
	
	private void setViewInput(){}
	
	private void setViewClik(){
		ImageView img_back=(ImageView)findViewById(R.id.person_allorder_img_back);
		img_back.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	public void setPullToRefresh(){
		
		setRefreshView();
		setRefreListClick();
	
	}
	
	
	private void setRefreshView(){
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.person_allorder_list);
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// BOTH enables pull-down and pull-up; the (true, false) proxy is the header (pull-down)
		// and (false, true) the footer (pull-up).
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
		// The first page loads as soon as the list is set up, without waiting for a pull.
		getRefreListData();
	}
	
	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick(){
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {   
				// A visible header means the user pulled down, so the list reloads from page 1;
				// otherwise the footer was pulled and the next page is fetched.
				if (refreshView.isHeaderShown()) {				
						SimpleDateFormat format=new SimpleDateFormat("MM月dd日   HH:mm");
						mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(format.format(new Date()).toString());
						getRefreListData();
				} else {
						SimpleDateFormat format=new SimpleDateFormat("MM月dd日   HH:mm");
						mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(format.format(new Date()).toString());
						getRefreLoadData();
				}
			}
		});
		
	}
	
	private void getRefreListData() {
		// Reset before sending, so a later pull-up asks for page 2.
		pageNum=1;
		urlDataDeal.sendBiLLAllOrderData(BillAllOrder.this, pageNum, new NetUrlDataDeal.OnBillAllOrderListen() {
			
			@Override
			public void OnBillSuccel(List<AllOrderItemBean> orderBeans) {
				// Rows are cleared only once the response succeeds, so a failed reload keeps the
				// old rows on screen.
				moOrderBeans.clear();
				setListData(orderBeans);
			}
			
			@Override
			public void OnBillFail(String msg) {
				// Each path must call onRefreshComplete, or the refresh indicator keeps spinning.
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(BillAllOrder.this, msg);
			}
		});
	}

	private void getRefreLoadData() {
		// pageNum is raised before the request and rolled back when the request fails, so a
		// failed page is asked for again on the next pull-up.
		pageNum=pageNum+1;
		urlDataDeal.sendBiLLAllOrderData(BillAllOrder.this, pageNum, new NetUrlDataDeal.OnBillAllOrderListen() {
			
			@Override
			public void OnBillSuccel(List<AllOrderItemBean> orderBeans) {
				setListData(orderBeans);
			}
			
			@Override
			public void OnBillFail(String msg) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(BillAllOrder.this, msg);
			}
		});
	}
	
	private void setListData(List<AllOrderItemBean> orderBeans){
		// Stopped first so the spinner ends on the null path too.
		mPullToRefreshListView.onRefreshComplete();
		// A null page shows the empty notice but leaves any rows already listed in place.
		if(orderBeans==null){
			LinearLayout lin_notice=(LinearLayout)findViewById(R.id.person_allorder_lin_notice);
			lin_notice.setVisibility(View.VISIBLE);
			mTabOrderAdapter.notifyDataSetChanged();
			return;
		}			
			
		for(int i=0;i<orderBeans.size();i++){
			moOrderBeans.add(orderBeans.get(i));
			}
			
		LinearLayout lin_notice=(LinearLayout)findViewById(R.id.person_allorder_lin_notice);
		// Visibility depends on the total row count, not the size of this page: an empty first
		// page shows the notice, an empty later page does not.
		if(moOrderBeans.size()==0){
			lin_notice.setVisibility(View.VISIBLE);
		}else{
			lin_notice.setVisibility(View.GONE);
		}
		
		mTabOrderAdapter.notifyDataSetChanged();	
	}
	
	
	/********************************** 订单适配器 ************************************/
	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter{
		
		/**
		 * Replaced by the constructor argument, so the adapter reads moOrderBeans directly.
		 */
		List<AllOrderItemBean> mOrders=new ArrayList<AllOrderItemBean>();
		
		public TabOrderAdapter(List<AllOrderItemBean> mOrders) {
			this.mOrders=mOrders;
		}
		@Override
		public int getCount() {
			return mOrders.size();
		}
		
		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, final ViewGroup parent) {		
			// Recycled rows keep old values, so every field below is set again for each position.
			if (null == convertView) {		
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.bill_allorder_item, null);
			}
			
			((TextView)convertView.findViewById(R.id.person_allorder_txt_title)).setText(mOrders.get(position).getOrderName());
			
			// orderCatg must not be null, since equals is called on it.
			setOrderTypeImage(convertView,parent.getContext(), mOrders.get(position).getOrderCatg());
			
			// The serve count appears in parentheses only above 1: 3 shows "(3)", while null or 1
			// shows nothing.
			if(mOrders.get(position).getServeNum()==null||mOrders.get(position).getServeNum()<=1){
				((TextView)convertView.findViewById(R.id.order_item_txt_title_num)).setText("");
			}
			else{
				((TextView)convertView.findViewById(R.id.order_item_txt_title_num)).setText("("+mOrders.get(position).getServeNum()+")");
			}
			
			((TextView)convertView.findViewById(R.id.person_allorder_txt_time)).setText(getServerTime(mOrders.get(position).getServeTime(),mOrders.get(position).getEndServeTime()));
			((TextView)convertView.findViewById(R.id.person_allorder_txt_ctime)).setText(Common.ConverLongToTime(mOrders.get(position).getPayTime(), "yyyy.MM.dd  HH:mm创建"));
			
			
			((TextView)convertView.findViewById(R.id.person_allorder_txt_jtime)).setText(Common.ConverLongToTime(mOrders.get(position).getEndServeTime(),"yyyy.MM.dd  HH:mm结算"));
			
			((TextView)convertView.findViewById(R.id.person_allorder_txt_price)).setText(Common.getPriceConvertFH(mOrders.get(position).getSettlePrice()));
			
			// The listener captures the final position, so a tap opens the order drawn at that
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent=new Intent(parent.getContext(),OrderDetail.class);
					// Only the order id is put in the intent; the state passed to the bean is not
					// forwarded.
					orderItemBean=new OrderItemBean(mOrders.get(position).getOrderId(), mOrders.get(position).getState());
					intent.putExtra("intent_orderid_key", orderItemBean.getOrderId());
					parent.getContext().startActivity(intent);
				}
			});
			return convertView;
		}	
		
		// 设置订单类型图标
		private void setOrderTypeImage(View convertView,Context context,String orderType){
		
			// beauty maps to the product icon, maintain to service, card to card, and any other
			// category to the wash icon.
			if(orderType.equals("beauty")){
				((ImageView)convertView.findViewById(R.id.person_allorder_img_head)).setImageDrawable(context.getResources().getDrawable(R.drawable.order_list_item_prod));				
			}
			else if(orderType.equals("maintain")){
				((ImageView)convertView.findViewById(R.id.person_allorder_img_head)).setImageDrawable(context.getResources().getDrawable(R.drawable.order_list_item_serve));
			}else if(orderType.equals("card")){			
				((ImageView)convertView.findViewById(R.id.person_allorder_img_head)).setImageDrawable(context.getResources().getDrawable(R.drawable.order_list_item_card));
			}else{			
				((ImageView)convertView.findViewById(R.id.person_allorder_img_head)).setImageDrawable(context.getResources().getDrawable(R.drawable.order_list_item_wash));
			}	
	
		}
		
		/**
		 * No start time, or equal times, mean a flexible visit ("灵活到店"). With only a start time,
		 * that time alone is shown. Otherwise it shows the start date and time plus the end time,
		 * for example "2020.01.02  09:00-10:30".
		 */
		private String getServerTime(Long start,Long end){	
			if(start==null){	
				return "灵活到店";	
			}else if(end==null){
				return Common.ConverLongToTime(start.longValue(), "yyyy.MM.dd  HH:mm");	
			}else{
				if(start.longValue()==end.longValue()){				
					return "灵活到店";	
				}
				return Common.ConverLongToTime(start.longValue(), "yyyy.MM.dd  HH:mm")+Common.ConverLongToTime(end.longValue(), "-HH:mm");
			}
		}
		
		/**
		 * Rows are not looked up through getItem; getView reads mOrders directly.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	
	}
}
