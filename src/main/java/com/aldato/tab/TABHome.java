/*
 * Shows the shop's name, address, score, confirmed-order count and settled amount from
 * Common.mShop, and opens the service, bill, review and settings screens from its tiles. Static
 * loaders fetch shop, home, service, rest-time, review and bill data into shared Common fields.
 * While this screen is resumed it registers a tab listener. Pressing the home tab then sets
 * Common.mServerFlag and installs the static mServerListen, which isLoadShop notifies so that the
 * fields are redrawn or an error is shown.
 */
package com.aldato.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.home.KSApprise;
import com.obdelin.home.KSHBill;
import com.obdelin.home.KSServer;
import com.aldato.person.setup.KSSet;
import com.aldato.b.KSFunction;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.jsonbean.bill.BillRecordItemBean;
import com.aldato.jsonbean.compact.CooperaAllBean;
import com.aldato.jsonbean.compact.CooperaGoodsBean;
import com.aldato.jsonbean.compact.CooperaServesBean;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.set.CommentAll;
import com.aldato.jsonbean.set.CommentBean;
import com.aldato.jsonbean.time.TimeItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.BillBean;
import com.aldato.sql.ServerBean;

import java.util.ArrayList;
import java.util.List;

public class TABHome extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_tab_home);

		// 界面数据设置
		isView();

		// 注册控件
		((RelativeLayout) findViewById(R.id.home_server)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_bill)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_apprise)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_set)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.home_news)).setOnClickListener(this);

		// 更改界面大小
		Common.changeViewSize((RelativeLayout) findViewById(R.id.home_bg));
	}

	public void isView() {
		// 设置界面内容
		((TextView) findViewById(R.id.home_name)).setText(Common.mShop.getShopName());
		((TextView) findViewById(R.id.home_address)).setText(Common.mShop.getAddress());
		((TextView) findViewById(R.id.order_info_pj)).setText("" + Common.mShop.getScore());
		((TextView) findViewById(R.id.order_info_tj)).setText("" + Common.mShop.getConfirmOrder());

		// A null value or the text 0.0 is shown as 0; any other value is shown as received.
		if (Common.mShop.getSettleFee() == null || Common.mShop.getSettleFee().equals("0.0")) {
			((TextView) findViewById(R.id.order_info_yye)).setText("0");
		} else {
			((TextView) findViewById(R.id.order_info_yye)).setText(Common.mShop.getSettleFee());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home_server:

			startActivity(new Intent(TABHome.this, KSServer.class));

			break;

		case R.id.home_bill:

			startActivity(new Intent(TABHome.this, KSHBill.class));

			break;

		case R.id.home_apprise:

			startActivity(new Intent(TABHome.this, KSApprise.class));

			break;

		case R.id.home_set:
			
			startActivity(new Intent(TABHome.this, KSSet.class));
			
			break;
			
		// The news tile opens nothing and only shows a notice.
		case R.id.home_news:

			// 提示功能暂未开放
			NoticeDialog.getListView(TABHome.this, "该功能正在建设中!", R.drawable.dialog_warning, false).show();

			break;

		default:

			break;
		}
	}

	// 注册标签切换回调
	public void initCallBack() {

		// This replaces the tab listener each time onResume runs. Only the home tab does anything.
		KSFunction.setTabListen(new KSFunction.OnKSFunctionListen() {

			@Override
			public void onOrderClick() {
			}

			@Override
			public void onDataClick() {
			}

			@Override
			public void onHomeClick() {
				// Set before the shop info listener is installed. the listener redraws the fields
				// on success and otherwise shows the server message in a dialog.
				Common.mServerFlag = true;

				mServerListen = new NetUrlDataDeal.OnResponStatusListen() {

					// 商店信息
					@Override
					public void OnResponSstatus(boolean stat, String message) {
						if (stat) {
							isView();
						} else {
							NoticeDialog.getListView(TABHome.this, message, R.drawable.dialog_warning_icon, false)
									.show();
						}
					}
				};
			}
		});
	}

	/** 等待店铺信息的主页, Common.mServerFlag 置位时通知 */
	private static NetUrlDataDeal.OnResponStatusListen mServerListen;

	/**
	 * 店铺信息 (shop)、今日数据 (home) 与开通的服务及价格 (serve) 存入 Common.mShop 与
	 * Common.AServerBeans。
	 */
	public static void isLoadShop(Context pContext) {
		// The three requests are sent together, and their replies may arrive in any order. Only
		// the shop reply notifies mServerListen, so the home fields can redraw before today's
		// figures are stored.
		NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
		urlDataDeal.sendHomeShop(pContext, new NetUrlDataDeal.OnHomeCallBack() {
			@Override
			public void OnHomeShop(boolean success, String msg, HomeAllBean data) {
				if (success) {
					Common.mShop.setShopName(data.getShop().getShopName());
					Common.mShop.setAddress(data.getShop().getAddress());
					Common.mShop.setPhone(data.getShop().getPhone());
					Common.mShop.setOpenTime(data.getShop().getOpenTime());
					Common.mShop.setCloseTime(data.getShop().getCloseTime());
					Common.mShop.setScore(data.getShop().getScore());
					// The shop id comes from preferences, not from the reply, and Long.valueOf
					// needs it to be a decimal number.
					Common.mShop.setShopId(Long.valueOf(Common.getPFString(Common.PF_SHOPID)));
				}
				// The listener hears failures as well as successes, together with the server
				// message.
				if (Common.mServerFlag && mServerListen != null) {
					mServerListen.OnResponSstatus(success, msg);
				}
			}
		});
		urlDataDeal.sendHomeDetailData(pContext, new NetUrlDataDeal.OnHomeDetailListen() {
			@Override
			public void OnHomeFail(String msg) {
			}

			@Override
			public void OnHomeSuccel(HomeAllBean data) {
				// Today's figures are written only on success; a failure leaves the previous ones.
				Common.mShop.setConfirmOrder(data.getToday().getPayOrder());
				Common.mShop.setSettleFee("" + data.getToday().getTotalSettlePrice());
			}
		});
		urlDataDeal.sendCooperaServes(pContext, new NetUrlDataDeal.OnCooperaListen() {
			@Override
			public void OnCooperaData(boolean success, String msg, CooperaAllBean data) {
				if (success) {
					// The list is cleared only on a successful reply, so a failure keeps the
					// previous services.
					Common.AServerBeans.clear();
					for (CooperaServesBean serve : data.getServes()) {
						for (CooperaGoodsBean goods : serve.getGoods()) {
							if (goods.getOffShelf() == 0) {
								ServerBean bean = new ServerBean();
								// Ids count up from 1 in the order goods are added, so three
								// on-shelf goods get 1, 2 and 3. Goods with no SKUs get a null
								// price; otherwise the price of the first SKU is used.
								bean.isData(Common.AServerBeans.size() + 1, goods.getGoodsName(),
										goods.getSkus().size() == 0 ? null : goods.getSkus().get(0).getPrice());
								Common.AServerBeans.add(bean);
							}
						}
					}
				}
			}
		});
	}

	/** 休息日与休息时段 (time 中 restType 为 1 的天与小时) 存入 Common.ARest */
	public static void isLoadRest(Context pContext) {
		new NetUrlDataDeal().sendTimeData(pContext, new NetUrlDataDeal.OnTimeListen() {
			@Override
			public void OnTimeFail(String msg) {
			}

			@Override
			public void OnTimeSuccel(List<TimeItemBean> list) {
				List<Long> restTime = new ArrayList<Long>();
				List<Long> restDate = new ArrayList<Long>();
				// A day with restType 1 adds its own time to the rest dates. Hours two levels down
				// add theirs to the rest times. The restType of the middle level is never checked.
				for (TimeItemBean day : list) {
					if (day.getRestType() == 1) {
						restDate.add(day.getShopTime());
					}
					for (TimeItemBean half : day.getItems()) {
						for (TimeItemBean hour : half.getItems()) {
							if (hour.getRestType() == 1) {
								restTime.add(hour.getShopTime());
							}
						}
					}
				}
				// Both lists go to Common.ARest in one call, even when they are empty.
				Common.ARest.isData(restTime, restDate);
			}
		});
	}

	/** 评价 (shop/comment 第一页) 存入 Common.AComment */
	public static void isLoadComment(Context pContext) {
		new NetUrlDataDeal().sendInfoComment(pContext, "1", new NetUrlDataDeal.OnCommentListen() {
			@Override
			public void OnInfoListen(boolean success, String msg, List<CommentBean> list, CommentAll data) {
				// Only page 1 is kept, and the previous comments stay if the request fails.
				if (success) {
					Common.AComment.clear();
					Common.AComment.addAll(list);
				}
			}
		});
	}

	/** 账单 (wallet/bill 第一页) 存入 Common.ABill */
	public static void isLoadBill(Context pContext) {
		new NetUrlDataDeal().sendBiLLRecordData(pContext, 1, new NetUrlDataDeal.OnBillRecordListen() {
			@Override
			public void OnBillFail(String msg) {
			}

			@Override
			public void OnBillSuccel(List<BillRecordItemBean> list) {
				// Each bill keeps the id, the money, and the update time in both of its time
				// fields; every other field is null.
				Common.ABill.clear();
				for (BillRecordItemBean item : list) {
					BillBean bill = new BillBean();
					bill.isData(null, item.getBillId(), null, null, null, null, null, null,
							item.getUpdateTime(), item.getUpdateTime(), item.getMoney());
					Common.ABill.add(bill);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here re-installs this screen's tab listener each time the screen returns to
		// the front.
		initCallBack();
	}

	@Override
	protected void onDestroy() {
		// Clearing the static listener keeps a late shop reply from touching this destroyed
		// screen.
		mServerListen = null;
		super.onDestroy();
	}
}
