/*
 * Shows a paged list of purchase records for one goods item, whose id and sale count are read from
 * the launching intent. A pull-down reloads page 1 and replaces the rows; a pull-up asks for the
 * next page and appends it, with pageNum stepped back when that fails. moOrderBeans is the list
 * the adapter reads directly, so it is only cleared or appended to. Each row shows the buyer's
 * avatar, phone and pay time, and tapping it opens that buyer's profile by user id. A notice
 * appears when a reply is null or the merged list is empty.
 */
package com.aldato.yuying.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.widget.imageview.CircleImageView;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.record.RecordItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.yuying.vehicle.YuYingVehicleIntro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YuYingRecorde extends UMengBaseActivity {

	private PullToRefreshListView mPullToRefreshListView;
	private TabOrderAdapter mTabOrderAdapter;													// BaseAdapter
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	/**
	 * The adapter holds this same instance, so the list is cleared and appended to rather than
	 * replaced.
	 */
	private List<RecordItemBean> moOrderBeans = new ArrayList<RecordItemBean>();// 列表数据
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_recorde);
		initWidget();
	}

	/** 初始化数据 */
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	/**
	 * Both are filled from the intent in setParam, which initWidget runs before setView uses
	 * saleNum.
	 */
	String sGoodsId = "";
	Integer saleNum = 0;

	/** 获取数据 */
	private void setParam() {
		// If the extras are absent, sGoodsId becomes null and saleNum falls back to 0.
		sGoodsId = getIntent().getStringExtra("intent_yuying_preview_id_key");
		saleNum = getIntent().getIntExtra("intent_yuying_preview_num_key", 0);
	}

	/** 绑定数据 */
	private void setView() {
		TextView textView = (TextView) findViewById(R.id.yuying_recorde_txt_notice);
		textView.setVisibility(View.GONE);
		TextView txt_title = (TextView) findViewById(R.id.yuying_recorde_num);
		// For example, a saleNum of 5 shows "全部5条购买记录"; the number comes from the intent, not from
		// the rows loaded.
		txt_title.setText("全部" + saleNum + "条购买记录");
		setPullToRefresh();
	}

	/** 添加控件点击事件 */
	private void setViewClik() {
		ImageView img_back = (ImageView) findViewById(R.id.yuying_recorde_img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YuYingRecorde.this.finish();
			}
		});
	}

	/** 初始化下拉刷新 */
	public void setPullToRefresh() {
		setRefreshView();
		setRefreListClick();
	}

	/** 刷新界面 */
	private void setRefreshView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_recorde_list);
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载未确认订单");
		// 底部刷新动画
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载新订单");
		mPullToRefreshListView.setAdapter(mTabOrderAdapter);
		mTabOrderAdapter.notifyDataSetInvalidated();

		getRefreListData();
	}

	/** 设置刷新 */
	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A header pull reloads from page 1 and a footer pull loads the next page; both
				// stamp the header's last-updated label with the current time.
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

	/** 下拉刷新,初始化数据 */
	private void getRefreListData() {
		pageNum = 1;
		// Every request is scoped to sGoodsId, so only records for that goods item are fetched.
		urlDataDeal.sendYuYingRecordData(YuYingRecorde.this, sGoodsId, pageNum, new NetUrlDataDeal.OnYuYingRecordItemListen() {
			@Override
			public void OnYuYingSuccel(List<RecordItemBean> moOrderBeans) {
				// The callback parameter shadows the field, so the field is named through
				// YuYingRecorde.this to clear the shown rows rather than the reply.
				YuYingRecorde.this.moOrderBeans.clear();
				setListData(moOrderBeans);
			}

			@Override
			public void OnTimeFail(String sKey) {
				// The animation is stopped on failure too, and the old rows stay because they are
				// cleared only on success.
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingRecorde.this, sKey);
			}
		});
	}

	/** 上拉加载更多数据 */
	private void getRefreLoadData() {
		// Decremented on failure, so a failed page is requested again on the next pull.
		pageNum++;
		urlDataDeal.sendYuYingRecordData(YuYingRecorde.this, sGoodsId, pageNum, new NetUrlDataDeal.OnYuYingRecordItemListen() {
			@Override
			public void OnYuYingSuccel(List<RecordItemBean> moOrderBeans) {
				setListData(moOrderBeans);
			}

			@Override
			public void OnTimeFail(String sKey) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingRecorde.this, sKey);
			}
		});
	}

	/** 设置数据 */
	private void setListData(List<RecordItemBean> moOrderBeans) {
		// Called first so that both the null branch and the normal path end the pull animation.
		mPullToRefreshListView.onRefreshComplete();
		// A null reply shows the notice but keeps any rows already loaded.
		if (moOrderBeans == null) {
			TextView textView = (TextView) findViewById(R.id.yuying_recorde_txt_notice);
			textView.setVisibility(View.VISIBLE);
			mTabOrderAdapter.notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < moOrderBeans.size(); i++) {
			this.moOrderBeans.add(moOrderBeans.get(i));
		}
		// Judged on the merged list, so an empty later page hides the notice as long as earlier
		// rows exist.
		if (this.moOrderBeans.size() == 0) {
			TextView textView = (TextView) findViewById(R.id.yuying_recorde_txt_notice);
			textView.setVisibility(View.VISIBLE);
		} else {
			TextView textView = (TextView) findViewById(R.id.yuying_recorde_txt_notice);
			textView.setVisibility(View.GONE);
		}
		mTabOrderAdapter.notifyDataSetChanged();
	}

	/** 初始化输入框 */
	private void setViewInput() {

	}

	/**
	 * 适配器
	 */
	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter {
		List<RecordItemBean> recordItemBeans = new ArrayList<RecordItemBean>();

		public TabOrderAdapter(List<RecordItemBean> recordItemBeans) {
			this.recordItemBeans = recordItemBeans;
		}

		@Override
		public int getCount() {
			return recordItemBeans.size();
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

			// Recycled rows are bound again in full below, so no text or listener from a previous
			// item is left on them.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.yuying_recorde_item, null);
			}

			CircleImageView img_head = (CircleImageView) convertView.findViewById(R.id.yuying_recorde_item_img_head);
			// The stored image name is appended to the base address as a whole, unlike the comma
			// split used for goods images.
			GlideLoad.loadBitmapUrl(getApplicationContext(), "http://shop.example/app/img/" + recordItemBeans.get(position).getUserImages(), img_head);

			TextView txt_title = (TextView) convertView.findViewById(R.id.yuying_recorde_item_txt_title);
			txt_title.setText(recordItemBeans.get(position).getPhone());

			TextView txt_time = (TextView) convertView.findViewById(R.id.yuying_recorde_item_txt_time);
			// The hour is formatted as "HH" and parsed to pick the label: hour 09 shows "上午09:…",
			// while hour 15 shows "下午15:…" with the 24-hour digits kept; a null pay time shows
			// empty text.
			if (recordItemBeans.get(position).getPayTime() != null && Long.valueOf(Common.ConverLongToTime(recordItemBeans.get(position).getPayTime(), "HH")) < 12) {
						txt_time.setText(Common.ConverLongToTime(recordItemBeans.get(position).getPayTime(),"yyyy年MM月dd日  上午HH:mm"));
			} else if (recordItemBeans.get(position).getPayTime() != null){
				txt_time.setText(Common.ConverLongToTime(recordItemBeans.get(position).getPayTime(),"yyyy年MM月dd日  下午HH:mm"));
			}else{
				txt_time.setText("");
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {// 用户详情
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(YuYingRecorde.this,YuYingVehicleIntro.class);
							// The user id is turned into a string by joining it to "", which is
							// the form the profile screen's extra is given.
							intent.putExtra("intent_vehicle_userid_key","" + recordItemBeans.get(position).getUserId());
							startActivity(intent);
						}
					});
			return convertView;
		}
	}
}
