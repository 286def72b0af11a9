/*
 * Shows a paged list of items that are off the shelf, reloading from the first page on pull-down
 * and appending the next page on pull-up, each page fetched from NetUrlDataDeal with callbacks.
 * The activity's moOrderBeans list is the same object the adapter reads, so every callback changes
 * that list and then notifies the adapter. When no rows are loaded, a notice and a create button
 * appear; the create button opens a category dialog that leads to one of two create screens. Each
 * row can be republished or deleted after a confirm dialog, and tapping a row opens a preview
 * whose result reloads the list.
 */
package com.aldato.yuying.tools;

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

/**
 * 语音橱窗管理,下架管理类
 * 
 */
public class YuYingOut extends UMengBaseActivity {
	// 获取数据和调取接口类
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	private PullToRefreshListView mPullToRefreshListView;
	private TabOrderAdapter mTabOrderAdapter;
	/**
	 * Handed by reference to TabOrderAdapter, so any clear, add or remove here changes what the
	 * list shows once notifyDataSetChanged runs.
	 */
	private List<YuYingManageItemBean> moOrderBeans = new ArrayList<YuYingManageItemBean>();
	/**
	 * Page sent with each request; reset to 1 by a refresh and raised by one for each pull-up.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_out);

		initWidget();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when both codes are 240, the request code used when a row opens the
		// preview.
		if (resultCode == 240 && requestCode == 240) {
			getRefreListData();
		}
	}

	private void initWidget() {
		// setParam does nothing; setView hides the empty-state views and then builds the list,
		// which starts the first page load.
		setParam();
		setView();
		setViewClik();
	}

	/**
	 * The notice and create button start hidden; setListData shows them again when there are no
	 * rows.
	 */
	private void setView() {
		((LinearLayout) findViewById(R.id.yuying_out_lin_notice)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.yuying_out_txt_create)).setVisibility(View.GONE);
		setPullToRefresh();
	}

	private void setViewClik() {
		// 关闭页面
		((ImageView) findViewById(R.id.yuying_out_img_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YuYingOut.this.finish();
			}
		});

		// 语音橱窗创建
		((TextView) findViewById(R.id.yuying_out_txt_create)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分类弹窗
				new ClassifyDialog().getDialogInitView(YuYingOut.this, new ClassifyInterface() {

					// Category 3 opens YuYingCreateGoods with the key fixed at 3; any other
					// category opens YuYingCreate and passes the chosen value through.
					@Override
					public void OnClassifyItem(int classType) {
						// 分类类型
						if (classType == 3) {
							Intent intentOrder = new Intent(YuYingOut.this, YuYingCreateGoods.class);
							intentOrder.putExtra("intent_yuying_create_key", 3);
							startActivity(intentOrder);
						} else {
							Intent intentOrder = new Intent(YuYingOut.this, YuYingCreate.class);
							intentOrder.putExtra("intent_yuying_create_key", classType);
							startActivity(intentOrder);
						}
					}
				}).show();
			}
		});
	}

	/**
	 * 下拉刷新控件+上拉加载更多
	 */
	public void setPullToRefresh() {
		// 控件参数设置
		setRefreshView();
		// 点击和刷新数据
		setRefreListClick();
	}

	/**
	 * 下拉刷新列表控件设置
	 */
	private void setRefreshView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_out_list);
		// The adapter is built over moOrderBeans itself, not a copy, so later fills of that list
		// reach the screen.
		mTabOrderAdapter = new TabOrderAdapter(moOrderBeans);
		// 设置刷新模式,下拉和上拉有效
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉刷新设置
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多商品");
		// 上拉更新设置
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多商品");
		// 配置控件
		mPullToRefreshListView.setAdapter(mTabOrderAdapter);
		// The list is still empty here; rows arrive later through the asynchronous request started
		// next.
		mTabOrderAdapter.notifyDataSetInvalidated();
		// 获取数据
		getRefreListData();
	}

	/**
	 * 列表点击和刷新
	 */
	@SuppressLint("SimpleDateFormat")
	private void setRefreListClick() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown tells a pull-down from a pull-up; both stamp the current time,
				// formatted as month, day, hour and minute, into the pull-down header label.
				if (refreshView.isHeaderShown()) {// 下拉刷新
					SimpleDateFormat df = new SimpleDateFormat("MM月dd日   HH:mm");
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(df.format(new Date()));
					// 刷新数据
					getRefreListData();
				} else {// 上拉更新
					SimpleDateFormat df = new SimpleDateFormat("MM月dd日   HH:mm");
					mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(df.format(new Date()));
					// 加载下一页数据
					getRefreLoadData();
				}
			}
		});
	}

	/**
	 * Called on first load, on pull-down and after the preview returns; the old rows are cleared
	 * only in the success callback, so a failed refresh leaves them on screen.
	 */
	private void getRefreListData() {
		// 获取数据
		pageNum = 1;
		urlDataDeal.sendYuYingManageData(YuYingOut.this, pageNum, "1", new NetUrlDataDeal.OnYuYingManageListen() {

			@Override
			public void OnYuYingSuccel(List<YuYingManageItemBean> moYuYingBean) {
				moOrderBeans.clear();
				setListData(moYuYingBean);
			}

			@Override
			public void OnYuYingFail(String resultInfo) {
				// setListData is not reached on failure, so the refresh indicator must be stopped
				// here or it keeps spinning.
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingOut.this, resultInfo);
			}
		});
	}

	/**
	 * The page number is raised before the request and lowered again if the request fails, so a
	 * failed load-more retries that page on the next pull-up.
	 */
	private void getRefreLoadData() {
		pageNum++;
		urlDataDeal.sendYuYingManageData(YuYingOut.this, pageNum, "1", new NetUrlDataDeal.OnYuYingManageListen() {

			@Override
			public void OnYuYingSuccel(List<YuYingManageItemBean> moYuYingBean) {
				// Appends the page without clearing, so rows from earlier pages stay in order
				// above it.
				setListData(moYuYingBean);
			}

			@Override
			public void OnYuYingFail(String resultInfo) {
				pageNum--;
				mPullToRefreshListView.onRefreshComplete();
				Common.setDialogShow(YuYingOut.this, resultInfo);
			}
		});
	}

	/**
	 * Stops the refresh indicator first in every case; a null page shows the notice and create
	 * button and returns without adding any rows.
	 */
	private void setListData(List<YuYingManageItemBean> moYuYingBean) {
		// 关闭刷新弹窗
		mPullToRefreshListView.onRefreshComplete();
		if (moYuYingBean == null) {
			((LinearLayout) findViewById(R.id.yuying_out_lin_notice)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.yuying_out_txt_create)).setVisibility(View.VISIBLE);
			mTabOrderAdapter.notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < moYuYingBean.size(); i++) {
			moOrderBeans.add(moYuYingBean.get(i));
		}

		// Visibility follows the total row count, not the size of this page: an empty second page
		// with ten rows already loaded keeps the notice hidden.
		if (moOrderBeans.size() == 0) {
			((LinearLayout) findViewById(R.id.yuying_out_lin_notice)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.yuying_out_txt_create)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) findViewById(R.id.yuying_out_lin_notice)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.yuying_out_txt_create)).setVisibility(View.GONE);
		}

		mTabOrderAdapter.notifyDataSetChanged();
	}

	private void setParam() {
	}

	@SuppressLint("InflateParams")
	class TabOrderAdapter extends BaseAdapter {
		/**
		 * The initial empty list is replaced by the constructor argument, so the adapter reads the
		 * activity's list.
		 */
		List<YuYingManageItemBean> manageItemBeans = new ArrayList<YuYingManageItemBean>();

		public TabOrderAdapter(List<YuYingManageItemBean> moOrderBeans2) {
			this.manageItemBeans = moOrderBeans2;
		}

		@Override
		public int getCount() {
			return manageItemBeans.size();
		}

		public Object getItem(int item) {
			return null;
		}

		public long getItemId(int id) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, ViewGroup parent) {
			View item = convertView;
			if (item == null) {
				// A recycled view keeps its old text and listeners, so every field and click
				// handler below is set again on each call.
				item = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuying_manage_item, null);
			}

			// 设置参数
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_status)).setText("重新发布");
			// The shelf time string goes through Long.valueOf, so a value that is not numeric
			// throws NumberFormatException while this row is drawn; it is shown with the pattern
			// yyyy.MM.dd followed by the off-shelf suffix.
			setHeadImage((ImageView) item.findViewById(R.id.yuying_manage_img_back), manageItemBeans.get(position).getGoodsLogo());
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_title)).setText(manageItemBeans.get(position).getGoodsName());
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_desc)).setText(manageItemBeans.get(position).getGoodsDesc());
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_salenum)).setText("已售:" + manageItemBeans.get(position).getSaleNum());
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_price)).setText(Common.getPriceConvert(manageItemBeans.get(position).getPrice()));
			((TextView) item.findViewById(R.id.yuying_manage_item_txt_time)).setText(Common.ConverLongToTime(Long.valueOf(manageItemBeans.get(position).getShelfTime()), "yyyy.MM.dd下架"));

			((TextView) item.findViewById(R.id.yuying_manage_item_txt_status)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The goods id is read from the list at click time, so after a removal the
					// position may point at a different row.
					setManageItemSetupOffOn(manageItemBeans.get(position).getGoodsId());
				}
			});

			((TextView) item.findViewById(R.id.yuying_manage_item_txt_setup)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setManageItemSetupDelete(manageItemBeans.get(position).getGoodsId());
				}
			});

			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 跳转到语音橱窗预览
					Intent intentOrder = new Intent(YuYingOut.this, YuYingPreview.class);
					intentOrder.putExtra("intent_yuying_preview_key", 1);
					intentOrder.putExtra("intent_yuying_preview_goodid_key", manageItemBeans.get(position).getGoodsId());
					// Request code 240 ties this launch to the reload in onActivityResult.
					startActivityForResult(intentOrder, 240);
				}
			});
			return item;
		}

		// 加载图片
		private void setHeadImage(ImageView set_image, String imageAddress) {
			// 参数
			if (TextUtils.isEmpty(imageAddress)) {
				// TextUtils.isEmpty covers both null and "", so either shows the bundled
				// placeholder drawable.
				set_image.setImageDrawable(getResources().getDrawable(R.drawable.vehicle_intro_year_card));
			} else {
				// Only the first comma-separated entry is loaded, joined to a fixed base path;
				// "a.jpg,b.jpg" loads a.jpg.
				String[] split = imageAddress.split(",");
				GlideLoad.loadBitmapUrl(getApplicationContext(), "http://images.example/img/" + split[0], set_image);
			}
		}

		/**
		 * 点击删除商品
		 * 
		 * @param goodsId 商品id
		 */
		private void setManageItemSetupDelete(final String goodsId) {
			// 确认弹窗
			new AlerDialog().getListView(YuYingOut.this, "确认要删除此商品么？", "确定", "取消", new AlerDialog.OnSureClick() {
				@Override
				public void onClick() {
					// 删除商品
					urlDataDeal.sendYuYingManageDeleteData(YuYingOut.this, goodsId, new NetUrlDataDeal.OnYuYingManageDeleteListen() {
						// The delete request is sent only after the user confirms; on failure the
						// message is shown and the rows stay as they are.
						@Override
						public void OnYuYingSuccel(String resultInfo) {
							// Removes only the first row whose id matches and stops; rows are
							// removed from memory instead of being refetched.
							for (int i = 0; i < moOrderBeans.size(); i++) {
								if (moOrderBeans.get(i).getGoodsId().equals(goodsId)) {
									// 内存中删除该商品
									moOrderBeans.remove(i);
									mTabOrderAdapter.notifyDataSetChanged();
									break;
								}
							}
						}

						@Override
						public void OnYuYingFail(String resultInfo) {
							Common.setDialogShow(YuYingOut.this, resultInfo);
						}
					});
				}
			}).show();
		}

		/**
		 * 点击重新发布商品
		 * 
		 * @param goodsId 商品id
		 */
		private void setManageItemSetupOffOn(final String goodsId) {
			// 确认弹窗
			new AlerDialog().getListView(YuYingOut.this, "确认要重新发布么？", "确定", "取消", new AlerDialog.OnSureClick() {
				@Override
				public void onClick() {
					// 重新上架商品
					urlDataDeal.sendYuYingManageOffOnData(YuYingOut.this, goodsId, "0", new NetUrlDataDeal.OnYuYingManageOffOnListen() {
						@Override
						public void OnYuYingSuccel(String resultInfo) {
							// Same first-match removal as delete, followed by one adapter refresh.
							for (int i = 0; i < moOrderBeans.size(); i++) {
								if (moOrderBeans.get(i).getGoodsId().equals(goodsId)) {
									// 内存中删除该商品
									moOrderBeans.remove(i);
									mTabOrderAdapter.notifyDataSetChanged();
									break;
								}
							}
						}

						@Override
						public void OnYuYingFail(String resultInfo) {
							Common.setDialogShow(YuYingOut.this, resultInfo);
						}
					});
				}
			}).show();
		}

		/**
		 * Formats the start time alone when end is null, otherwise appends the end as " - " plus
		 * the same yyyy.MMdd pattern; a null start throws when it is unboxed.
		 */
		private String getServerTime(Long startServerTime, Long endServerTime) {
			if (endServerTime == null) {
				return Common.ConverLongToTime(startServerTime.longValue(), "yyyy.MMdd");
			}
			return Common.ConverLongToTime(startServerTime.longValue(), "yyyy.MMdd") + Common.ConverLongToTime(endServerTime.longValue(), " - yyyy.MMdd");
		}
	}
}
