/*
 * Shows the user's listed goods as a paged list fetched from the server, with the fixed argument
 * "0". A pull-down reloads page 1 and replaces the rows; a pull-up asks for the next page and
 * appends it. Rows come from moOrderBeans, which the adapter reads directly, and pageNum is the
 * page last requested. Each row offers take-down and delete, each behind a confirm dialog, and
 * removes its entry locally when the server call succeeds. Tapping a row opens a preview for a
 * result, and coming back with code 240 reloads the list. When the list is empty, a notice and a
 * create button appear; the button opens a type dialog that routes to a creation screen.
 */
package com.aldato.yuying.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.dialog.interfac.ClassifyInterface;
import com.aldato.dialog.yuying.ClassifyDialog;
import com.aldato.jsonbean.yuying.YuYingManageItemBean;
import com.aldato.net.NetUrlDataDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YuYingPut extends UMengBaseActivity {

	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Built over the same list object as moOrderBeans, so changing that list and calling
	 * notifyDataSetChanged is enough to redraw the rows.
	 */
	private TabOrderAdapter mTabOrderAdapter;												// BaseAdapter
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	/**
	 * Only ever cleared or appended to, never reassigned, because the adapter keeps this exact
	 * instance; a new list here would leave the adapter showing the old one.
	 */
	private List<YuYingManageItemBean> moOrderBeans = new ArrayList<YuYingManageItemBean>();// 列表数据
	/**
	 * 1-based page number of the last request: reset to 1 by a pull-down, raised by a pull-up and
	 * stepped back when a pull-up fails.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_put);
		initWidget();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 240, the request code used when a row opens its preview, so returning
		// from there reloads from page 1 and drops any appended pages.
		if(resultCode == 240 && requestCode == 240){
			getRefreListData();
		}
	}
	
	/** 初始化数据 */
	private void initWidget() {
		// setView also creates the list and starts the first load, so the rows are requested
		// before the click listeners are attached.
		setParam();
		setView();
		setViewClik();
	}

	private void setView() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.yuying_put_lin_notice);
		// Both empty-state views start hidden; setListData decides after each reply whether they
		// show.
		linearLayout.setVisibility(View.GONE);
		TextView txt_create = (TextView) findViewById(R.id.yuying_put_txt_create);
		txt_create.setVisibility(View.GONE);
		setPullToRefresh();
	}

	/** 添加控件点击事件 */
	private void setViewClik() {
		ImageView img_back = (ImageView) findViewById(R.id.yuying_put_img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YuYingPut.this.finish();
			}
		});
		
		TextView txt_create = (TextView) findViewById(R.id.yuying_put_txt_create);
		txt_create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ClassifyDialog().getDialogInitView(YuYingPut.this, new ClassifyInterface() {
							@Override
							public void OnClassifyItem(int iSelect) {
								// Choice 3 opens YuYingCreateGoods with the fixed key 3; any other
								// choice is passed unchanged as the key to YuYingCreate.
								if(iSelect == 3){
									Intent Intent = new Intent(YuYingPut.this,YuYingCreateGoods.class);
									Intent.putExtra("intent_yuying_create_key", 3);
									startActivity(Intent);
								}else{
									Intent Intent = new Intent(YuYingPut.this,YuYingCreate.class);
									Intent.putExtra("intent_yuying_create_key", iSelect);
									startActivity(Intent);
								}
							}
						}).show();
			}
		});
	}

	/** 设置参数 */
	private void setParam() {

	}

	/** 初始化下拉刷新 */
	public void setPullToRefresh() {
		setRefreshView();
		setRefreListClick();
	}

	/** 刷新界面 */
	private void setRefreshView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_put_list);
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// BOTH enables the header pull and the footer pull; the refresh listener tells them apart
		// with isHeaderShown.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多商品");
		// 底部刷新动画
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多商品");
		// The adapter is attached before the first request, so the first reply is drawn as soon as
		// setListData notifies it.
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
				// first set the header's last-updated label to the current time in the "MM月dd日
				// HH:mm" pattern.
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
		// The same fixed "0" argument goes with the load-more request too, so both ask for the
		// same result set at different pages.
		urlDataDeal.sendYuYingManageData(YuYingPut.this, pageNum, "0", new NetUrlDataDeal.OnYuYingManageListen() {
			@Override
			public void OnYuYingSuccel(List<YuYingManageItemBean> moOrderItemBeans) {
				// Old rows are cleared only once the reply succeeds, so a failed refresh leaves
				// the current rows on screen.
				moOrderBeans.clear();
				setListData(moOrderItemBeans);
			}

			@Override
			public void OnYuYingFail(String sKey) {
				// The refresh animation is stopped on failure as well; otherwise the header would
				// stay in its loading state.
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingPut.this, sKey);
			}
		});
	}

	/** 上拉加载更多数据 */
	private void getRefreLoadData() {
		// The page is advanced before the reply and rolled back on failure, so after a failed
		// load the next pull asks for that page again.
		pageNum++;
		urlDataDeal.sendYuYingManageData(YuYingPut.this, pageNum, "0", new NetUrlDataDeal.OnYuYingManageListen() {
			@Override
			public void OnYuYingSuccel(List<YuYingManageItemBean> moOrderItemBeans) {
				setListData(moOrderItemBeans);
			}

			@Override
			public void OnYuYingFail(String sKey) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingPut.this, sKey);
			}
		});
	}

	/** 设置数据 */
	private void setListData(List<YuYingManageItemBean> moOrderItemBeans) {
		// Stopped first so that every branch below, the early return included, ends the pull
		// animation.
		mPullToRefreshListView.onRefreshComplete();
		// A null reply shows the empty-state views but keeps the rows already loaded; for example,
		// a null page 3 after 20 rows leaves all 20 visible under the notice.
		if (moOrderItemBeans == null) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.yuying_put_lin_notice);
			linearLayout.setVisibility(View.VISIBLE);
			TextView txt_create = (TextView) findViewById(R.id.yuying_put_txt_create);
			txt_create.setVisibility(View.VISIBLE);
			mTabOrderAdapter.notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < moOrderItemBeans.size(); i++) {
			moOrderBeans.add(moOrderItemBeans.get(i));
		}
		
		// Emptiness is judged on the merged list: a refresh that returns 0 items shows the notice,
		// while a load-more that returns 0 items with 10 rows already loaded keeps it hidden.
		if(moOrderBeans.size() == 0){
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.yuying_put_lin_notice);
			linearLayout.setVisibility(View.VISIBLE);
			TextView txt_create = (TextView) findViewById(R.id.yuying_put_txt_create);
			txt_create.setVisibility(View.VISIBLE);
		}else{
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.yuying_put_lin_notice);
			linearLayout.setVisibility(View.GONE);
			TextView txt_create = (TextView) findViewById(R.id.yuying_put_txt_create);
			txt_create.setVisibility(View.GONE);
		}
		mTabOrderAdapter.notifyDataSetChanged();
	}

	/**
	 * 适配器
	 */
	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter {
		/**
		 * This initial list is replaced by the constructor argument, so the adapter always reads
		 * the activity's list.
		 */
		List<YuYingManageItemBean> manageItemBeans = new ArrayList<YuYingManageItemBean>();

		public TabOrderAdapter(List<YuYingManageItemBean> manageItemBeans) {
			this.manageItemBeans = manageItemBeans;
		}

		@Override
		public int getCount() {
			return manageItemBeans.size();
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

			// Recycled rows are reused as given, so every text, image and listener below is bound
			// again; otherwise a row would keep the previous item's content.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.yuying_manage_item, null);
			}
			
			TextView txt_post = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_status);
			txt_post.setText("下架");

			ImageView img_title = (ImageView) convertView.findViewById(R.id.yuying_manage_img_back);
			setHeadImage(img_title, manageItemBeans.get(position).getGoodsLogo());

			TextView txt_title = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_title);
			txt_title.setText(manageItemBeans.get(position).getGoodsName());

			TextView txt_desc = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_desc);
			txt_desc.setText(manageItemBeans.get(position).getGoodsDesc());
			
			TextView txt_salenum = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_salenum);
			txt_salenum.setText("已售:" + manageItemBeans.get(position).getSaleNum());
			
			TextView txt_price = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_price);
			txt_price.setText(Common.getPriceConvert(manageItemBeans.get(position).getPrice()));
			
			TextView txt_time = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_time);
			txt_time.setText(Common.ConverLongToTime(Long.valueOf(manageItemBeans.get(position).getShelfTime()), "yyyy.MM.dd发布"));
			
			//下架
			txt_post.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured when the row is bound, so the click acts on whatever
					// item occupied that slot at bind time.
					setManageItemSetupOffOn(manageItemBeans.get(position).getGoodsId());
				}
			});
			
			// 设置按钮
			TextView txt_setup = (TextView) convertView.findViewById(R.id.yuying_manage_item_txt_setup);
			txt_setup.setOnClickListener(new View.OnClickListener() {// 删除商品
						@Override
						public void onClick(View v) {
							setManageItemSetupDelete(manageItemBeans.get(position).getGoodsId());
						}
					});

			convertView.setOnClickListener(new View.OnClickListener() {// 商品详情
						@Override
						public void onClick(View v) {
                            Intent intent = new Intent(YuYingPut.this,YuYingPreview.class);
                            intent.putExtra("intent_yuying_preview_key", 1);
                            intent.putExtra("intent_yuying_preview_goodid_key", manageItemBeans.get(position).getGoodsId());
                            // Request code 240 is the one onActivityResult checks before
                            // reloading.
                            startActivityForResult(intent, 240);
						}
					});
			return convertView;
		}

		/** 设置头像 */
		private void setHeadImage(ImageView view, String images) {
			// A null or empty value shows a built-in drawable; otherwise the value is split on
			// commas and only the first name is loaded, so "a.jpg,b.jpg" loads a.jpg after the
			// image base address.
			if (TextUtils.isEmpty(images)) {
				Resources res = YuYingPut.this.getResources();
				Drawable rawDrawable = res.getDrawable(R.drawable.vehicle_intro_year_card);
				view.setImageDrawable(rawDrawable);
			} else {
				String[] stringSet = images.split(",");
				GlideLoad.loadBitmapUrl(getApplicationContext(), "http://shop.example/app/img/" + stringSet[0], view);
			}
		}

		/** 删除点击商品 */
		private void setManageItemSetupDelete(final String goodId) {
			AlerDialog mAlerDialog = new AlerDialog();
			mAlerDialog.getListView(YuYingPut.this, "确认要删除此商品么？", "确定", "取消", new AlerDialog.OnSureClick() {
				@Override
				public void onClick() {
					// Only the server's success reply removes the row; a failure shows the message
					// and leaves the list as it was.
					urlDataDeal.sendYuYingManageDeleteData(YuYingPut.this, goodId, new NetUrlDataDeal.OnYuYingManageDeleteListen() {
						@Override
						public void OnYuYingSuccel(String sKey) {
							// Removes only the first row whose goods id matches and refreshes the
							// view; pageNum is not changed, and if no row matches the list stays
							// as it is.
							for (int i = 0; i < moOrderBeans.size(); i++) {
								if (moOrderBeans.get(i).getGoodsId().equals(goodId)) {
									moOrderBeans.remove(i);
									mTabOrderAdapter.notifyDataSetChanged();
									break;
								}
							}
						}

						@Override
						public void OnYuYingFail(String sFailMessage) {
							Common.setDialogShow(YuYingPut.this, sFailMessage);
						}
					});
				}
			}).show();
		}

		/** 下架点击商品 */
		private void setManageItemSetupOffOn(final String goodId) {
			AlerDialog mAlerDialog = new AlerDialog();
			mAlerDialog.getListView(YuYingPut.this, "确认要下架此商品么？", "确定", "取消", new AlerDialog.OnSureClick() {
				@Override
				public void onClick() {
					// Sends "1" with the goods id; on success the row is dropped locally in the
					// same way as after a delete.
					urlDataDeal.sendYuYingManageOffOnData(YuYingPut.this, goodId,"1",new NetUrlDataDeal.OnYuYingManageOffOnListen() {
						@Override
						public void OnYuYingSuccel(String sKey) {
							for (int i = 0; i < moOrderBeans.size(); i++) {
								if (moOrderBeans.get(i).getGoodsId().equals(goodId)) {
									moOrderBeans.remove(i);
									mTabOrderAdapter.notifyDataSetChanged();
									break;
								}
							}
						}

						@Override
						public void OnYuYingFail(String sFailMessage) {
							Common.setDialogShow(YuYingPut.this, sFailMessage);
						}
					});
				}
			}).show();
		}

		/** 获取时间段文字 */
		private String getServerTime(Long startTime, Long endTime) {
			// When endTime is null, only the start is formatted as yyyy.MMdd; otherwise the end is
			// appended after " - " in the same pattern.
			String sTime = "";
			if (endTime == null) {
				sTime = Common.ConverLongToTime(startTime, "yyyy.MMdd");
			} else {
				sTime = Common.ConverLongToTime(startTime, "yyyy.MMdd") + Common.ConverLongToTime(endTime, " - yyyy.MMdd");
			}
			return sTime;
		}
	}
}
