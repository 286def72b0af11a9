/*
 * Lists vehicle customers page by page from the network and opens a detail or search screen from
 * them. setPullToRefresh builds the list and its adapter, starts the first request, and then
 * registers the pull listener. getRefreListData reloads page 1 and replaces the rows,
 * getRefreLoadData asks for the next page and appends it, and both hand their results to
 * setListData. itemBeans is a single list shared by the activity and TabOrderAdapter, so the rows
 * update by changing that list and calling notifyDataSetChanged. The search screen receives the
 * same list as a Serializable extra.
 */
package com.aldato.yuying.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.widget.imageview.CircleImageView;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.vehicle.VehicleItemBean;
import com.aldato.net.NetUrlDataDeal;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车辆管理
 */
public class YuYingVehicle extends UMengBaseActivity {

	private PullToRefreshListView mPullToRefreshListView;// 旋转下拉popListview
	
	/**
	 * Page last requested; it is 1 after a refresh and rises by one for each load-more.
	 */
	int pageNum = 1;
	
	private TabOrderAdapter mTabOrderAdapter;// 下拉List-条目list

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_vehicle);
		initWidget();
	}

	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	private void setParam() {
		
	}
	
	private void setView(){
		((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.GONE);
		setPullToRefresh();
	}

	private void setViewInput() {
		
	}

	private void setViewClik() {
		((ImageView) findViewById(R.id.yuying_vehicle_img_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((ImageView) findViewById(R.id.yuying_vehicle_img_search)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YuYingVehicle.this, YuYingVehicleSearch.class);
				// itemBeans is an ArrayList, so the cast to Serializable holds; the search screen
				// gets whatever rows are loaded at the moment of the click.
				intent.putExtra("intent_vehicle_item_key", (Serializable)itemBeans);
				startActivity(intent);
			} 
		});
	}
	
	/**
	 * Resetting to page 1 before the request makes a refresh after several load-mores start over
	 * from the first page.
	 */
	private void getRefreListData(){
		pageNum = 1;
		
		urlDataDeal.sendYuYingVehicleMangeData(this, pageNum, new NetUrlDataDeal.OnYuYingVehicleMangeListen() {
			
			@Override
			public void OnYuYingSuccel(List<VehicleItemBean> vehicleItemBeans) {
				// Clearing happens only on success, so a failed refresh leaves the old rows
				// visible.
				itemBeans.clear();
				setListData(vehicleItemBeans);
			}
			
			@Override
			public void OnYuYingFail(String info) {
				// onRefreshComplete ends the refresh indicator on failure as well; on success,
				// setListData does it.
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingVehicle.this, info);
			}
		});
	}
	
	private void getRefreLoadData( ){
		// pageNum is incremented before the request and rolled back on failure, so a failed
		// load-more asks for that page again on the next try.
		pageNum++;
		
		urlDataDeal.sendYuYingVehicleMangeData(this, pageNum,  new NetUrlDataDeal.OnYuYingVehicleMangeListen() {
			
			@Override
			public void OnYuYingSuccel(List<VehicleItemBean> vehicleItemBeans) {
				setListData(vehicleItemBeans);
			}
			
			@Override
			public void OnYuYingFail(String info) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingVehicle.this, info);
			}
		});
	}
	
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	private List<VehicleItemBean> itemBeans = new ArrayList<VehicleItemBean>();
	private void setListData(List<VehicleItemBean> vehicleItemBeans){
		// Called first so the pull indicator stops on every outcome, including a null list.
		mPullToRefreshListView.onRefreshComplete();
		// A null result shows the notice but keeps any rows already in itemBeans, so a null page
		// during load-more leaves the earlier rows in place.
		if( vehicleItemBeans == null){
			((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.VISIBLE);
			
			mTabOrderAdapter.notifyDataSetChanged();
			mTabOrderAdapter.notifyDataSetChanged();
			return;
		}
		
		for (int i = 0; i < vehicleItemBeans.size() ; i++) {			
			itemBeans.add(vehicleItemBeans.get(i));
		}
		
		// The notice depends on the combined list, not on the new page alone: an empty page
		// appended to 20 existing rows hides it, while an empty first page shows it.
		if( itemBeans.size() == 0){
			((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.VISIBLE);
		}else{
			((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.GONE);
		}
		mTabOrderAdapter.notifyDataSetChanged();
	}
	
	public void setPullToRefresh(){
		setRefreshView();
		setRefreListClick();
	}

	private void setRefreshView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_vehicle_list);
		// The adapter is given itemBeans itself rather than a copy, which is why later changes to
		// itemBeans reach the list view.
		mTabOrderAdapter = new TabOrderAdapter(itemBeans);
		// With Mode.DISABLED the library turns pulling off in both directions, so the labels set
		// below and the refresh listener take effect only if the mode is changed. The list is
		// filled by the getRefreListData call at the end of this method.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The (true, false) proxy is the header shown on a pull-down refresh; the (false, true)
		// proxy is the footer shown on a pull-up load-more.
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载未确认订单");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载新订单");
		mPullToRefreshListView.setAdapter(mTabOrderAdapter);
		mTabOrderAdapter.notifyDataSetInvalidated();
		getRefreListData();
	}

	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown separates a pull-down, which reloads from page 1, from a pull-up,
				// which loads the next page. Both branches stamp the header's last-updated label
				// with the current month, day, hour and minute.
				if (refreshView.isHeaderShown()) {
					// 刷新数据
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日   HH:mm");
					String date = formatter.format(new Date());
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
					getRefreListData();
				} else {
					// 加载更多
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日   HH:mm");
					String date = formatter.format(new Date());
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
					getRefreLoadData();
				}
			}
		});
	}
	
	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter {

		List<VehicleItemBean> vehicleItemBeans = new ArrayList<VehicleItemBean>();
		
		public TabOrderAdapter(List<VehicleItemBean> vehicleItemBeans) {
			this.vehicleItemBeans = vehicleItemBeans;
		}

		@Override
		public int getCount() {
			// The row count follows the shared itemBeans list, so it changes whenever the activity
			// adds or clears items.
			return vehicleItemBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			// A recycled row keeps its old texts, so the car, order and card fields are cleared
			// when the row's value is empty or null.
			if (contentView == null) {
				// Rows are inflated only when no recycled view is passed in. The head image and
				// phone are set on every call, so they always replace a recycled row's old values.
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuying_vehicle_item, null);
			}
			
			// 头像
			setHeadImage((CircleImageView) contentView.findViewById(R.id.yuying_vehicle_item_img_head), vehicleItemBeans.get(position).getUserImages());
			// 手机号
			((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_name)).setText(vehicleItemBeans.get(position).getPhone());
			// 客户车型
			if( !TextUtils.isEmpty(vehicleItemBeans.get(position).getCarInfo()) ){
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_car)).setText(vehicleItemBeans.get(position).getCarInfo());
			}else{
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_car)).setText("");
			}
			// 客户订单
			if( vehicleItemBeans.get(position).getOrderNum() != null ){
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_number)).setText(vehicleItemBeans.get(position).getOrderNum()+ "订单");
			}else{
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_number)).setText("");
			}
			// 卡卷数量
			if( vehicleItemBeans.get(position).getCardNum() != null ){
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_card)).setText(vehicleItemBeans.get(position).getCardNum() + "卡券");
			}else{
				((TextView) contentView.findViewById(R.id.yuying_vehicle_item_txt_card)).setText("");
			}
			
			// A new listener is set each time the row is bound, so the click uses this row's
			// position and not the position the recycled view had before.
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(YuYingVehicle.this, YuYingVehicleIntro.class);
					// The user id is turned into a string by concatenation; that string is what
					// YuYingVehicleIntro receives under "intent_vehicle_userid_key".
					intent.putExtra("intent_vehicle_userid_key", "" + vehicleItemBeans.get(position).getUserId());
					startActivity(intent);
				}
			});
			
			return contentView;
		}
		
		private void setHeadImage(ImageView imageView, String sImagesId){
			// An empty or null id string shows the default head drawable and skips the network
			// load.
			if( TextUtils.isEmpty(sImagesId)){
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.vehicle_head));
				return;
			}
			// 多张图片以逗号分隔，只取第一张
			String[] sIdGroup = sImagesId.split(",");
			// Only the first id is appended to the fixed image base address and loaded through
			// GlideLoad with the application context. For example, for "12,34" only 12 is used.
			GlideLoad.loadBitmapUrl(getApplicationContext(), "http://images.example/img/" + sIdGroup[0], imageView);
		}
		
	}

	
	
}
