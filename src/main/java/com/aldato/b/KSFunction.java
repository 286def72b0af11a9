/*
 * Hosts four tab screens (order, data, history, home) in a TabHost and drives them from four radio
 * buttons. onCreate builds the intents and buttons in isTab, then adds the tabs in isIntent.
 * Checking a button switches the tab by tag, swaps the button icons through showTabIcon and starts
 * that tab's loaders. The chosen tab is stored in the shared Common.Index, which onResume reads to
 * restore the selection and which the back key and Destroy reset to 0. A static listener set by
 * setTabListen is told about data and home checks and about quick repeat taps on the order button.
 */
package com.aldato.b;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.aldato.data.Common;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.tab.TABData;
import com.aldato.tab.TABHistory;
import com.aldato.tab.TABHome;
import com.aldato.tab.TABOrder;
import com.aldato.updata.Updata;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KSFunction extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	public interface OnKSFunctionListen {
		void onDataClick();

		void onOrderClick();

		void onHomeClick();
	}

	private TabHost mTabHost;

	private List<RadioButton> mRadioButtons;

	// 1.当前 2.数据 3.历史 4.主页
	private int[] mID_Active = {R.drawable.icon_1_n_activt,
			R.drawable.icon_2_n_activt, R.drawable.icon_3_n_activt,
			R.drawable.icon_4_n_activt};
	/**
	 * Inactive icons. Both icon arrays are indexed like mRadioButtons, so position i must match
	 * button i (0 order, 1 data, 2 history, 3 home).
	 */
	private int[] mID = {R.drawable.icon_1_n, R.drawable.icon_2_n,
			R.drawable.icon_3_n, R.drawable.icon_4_n};

	private Intent mHistoryIntent, mDataIntent, mOrderIntent, mHomeIntent;
	/**
	 * Set in onCreate so the static Destroy can finish the most recently created instance.
	 */
	private static Activity context;

	private Updata mUpdata;

	/**
	 * Shared by every instance and called without a null check, so it must be set through
	 * setTabListen before a data or home tab is checked or the order button is tapped twice
	 * quickly.
	 */
	public static OnKSFunctionListen mListen = null;

	/** * 为选项卡绑定指定Activity */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The label comes from the string resource and the icon from the drawable; the content
		// intent starts the tab's activity when the tab is shown.
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon)).setContent(content);
	}

	public void isTab() {

		// These intents must exist before isIntent runs, since buildTabSpec hands them to
		// setContent.
		mOrderIntent = new Intent(this, TABOrder.class);
		mDataIntent = new Intent(this, TABData.class);
		mHistoryIntent = new Intent(this, TABHistory.class);
		mHomeIntent = new Intent(this, TABHome.class);

		mRadioButtons = new ArrayList<RadioButton>();

		// Insertion order fixes the indices used by showTabIcon and the icon arrays.
		mRadioButtons.add((RadioButton) findViewById(R.id.function_order));
		mRadioButtons.get(0).setOnCheckedChangeListener(this);
		mRadioButtons.get(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar curDate = Calendar.getInstance();
				long curTime = curDate.getTimeInMillis();

				// lastClickTime only moves on a slow tap, so taps are measured from the first tap
				// of a burst. Example: taps at 1000, 1400 and 1500 ms. The first resets the count
				// to 0. The second is 400 ms later and raises it to 1, firing onOrderClick. The
				// third raises it to 2 and fires nothing. A tap at 1700 ms is 700 ms late and
				// starts over.
				if ((curTime - lastClickTime) < 600) {
					mClickTimes++;
					if (mClickTimes == 1) {
						mListen.onOrderClick();
					}
				} else {
					lastClickTime = curTime;
					mClickTimes = 0;
				}
			}
		});

		mRadioButtons.add((RadioButton) findViewById(R.id.function_data));
		mRadioButtons.get(1).setOnCheckedChangeListener(this);
		mRadioButtons.add((RadioButton) findViewById(R.id.function_history));
		mRadioButtons.get(2).setOnCheckedChangeListener(this);
		mRadioButtons.add((RadioButton) findViewById(R.id.function_home));
		mRadioButtons.get(3).setOnCheckedChangeListener(this);
	}

	public void isIntent() {
		/* 生成TabHost对象 */
		mTabHost = getTabHost();

		/* 为TabHost添加标签 */
		// 新建一个newTabSpec(newTabSpec)
		// 设置其标签和图标(setIndicator)
		// 设置内容(setContent)
		mTabHost.addTab(buildTabSpec("ORDER_TAB", R.string.fun_order,
				R.drawable.icon_1_n, mOrderIntent));

		mTabHost.addTab(buildTabSpec("DATA_TAB", R.string.fun_data,
				R.drawable.icon_2_n, mDataIntent));

		mTabHost.addTab(buildTabSpec("HISTORY_TAB", R.string.fun_history,
				R.drawable.icon_3_n, mHistoryIntent));

		mTabHost.addTab(buildTabSpec("HOME_TAB", R.string.fun_home,
				R.drawable.icon_4_n, mHomeIntent));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.old_function);

		new NetUrlDataDeal().sendUpdata(this);

		// isTab must run first, because isIntent adds tabs using the intents it creates.
		isTab();
		isIntent();

		context = this;
		mUpdata = new Updata(this);
	}

	/**
	 * 连续点击计数器
	 */
	private int mClickTimes = 0;

	/**
	 * 最后一次点击触屏的时间
	 */
	private long lastClickTime = 0;

	public void showTabIcon(int index) {
		for (int i = 0; i < mRadioButtons.size(); i++) {
			if (index == i) {
				Drawable _mDraw = getResources().getDrawable(
						mID_Active[index]);
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to the intrinsic size first.
				_mDraw.setBounds(0, 0, _mDraw.getIntrinsicWidth(),
						_mDraw.getIntrinsicHeight());
				mRadioButtons.get(index).setCompoundDrawables(null, _mDraw,
						null, null);
			} else {
				Drawable _mDraw = getResources().getDrawable(
						mID[i]);
				_mDraw.setBounds(0, 0, _mDraw.getIntrinsicWidth(),
						_mDraw.getIntrinsicHeight());
				mRadioButtons.get(i).setCompoundDrawables(null, _mDraw,
						null, null);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// While the update notice is shown, the tab does not switch and nothing loads.
		if (Common.mUpdataBean.getForceUpdate() == 2) {
			if (mUpdata.showNoticeDialog()) {
				return;
			}
		}
		// The callback also fires for the button being unchecked; only the newly checked one acts.
		if (isChecked) {
			switch (arg0.getId()) {
				case R.id.function_order :// 当前
					Common.Index = 0;
					// 设置当前要显示的标签
					mTabHost.setCurrentTabByTag("ORDER_TAB");
					showTabIcon(0);

					TABOrder.isPush();
					break;
				case R.id.function_history :// 历史
					Common.Index = 2;
					mTabHost.setCurrentTabByTag("HISTORY_TAB");
					showTabIcon(2);

					TABHistory.isLoadOrder(this, 1);
					break;
				case R.id.function_data :// 数据
					Common.Index = 1;
					mTabHost.setCurrentTabByTag("DATA_TAB");
					showTabIcon(1);

					TABData.isLoadStat(this);
					mListen.onDataClick();
					break;
				case R.id.function_home :// 主页
					Common.Index = 3;
					mTabHost.setCurrentTabByTag("HOME_TAB");
					showTabIcon(3);

					mListen.onHomeClick();
					TABHome.isLoadRest(this);
					TABHome.isLoadComment(this);
					TABHome.isLoadBill(this);
					TABHome.isLoadShop(this);
					break;
				default :
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the saved tab, so the next onResume shows the order tab.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			Common.Index = 0;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A value outside 0 to 3 leaves the current tab as it is.
		switch (Common.Index) {
			case 0 :
				mTabHost.setCurrentTabByTag("ORDER_TAB");
				showTabIcon(0);
				break;
			case 1 :
				mTabHost.setCurrentTabByTag("DATA_TAB");
				showTabIcon(1);
				break;
			case 2 :
				mTabHost.setCurrentTabByTag("HISTORY_TAB");
				showTabIcon(2);
				break;
			case 3 :
				mTabHost.setCurrentTabByTag("HOME_TAB");
				showTabIcon(3);
				break;
		}
	}

	public static void Destroy() {
		// Needs onCreate to have run at least once, since context is null until then.
		Common.Index = 0;
		context.finish();
	}

	public static void setTabListen(OnKSFunctionListen listen) {
		mListen = listen;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
