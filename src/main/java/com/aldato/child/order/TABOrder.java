/*
 * Hosts the order screen: a two-page NoTouchPageView holding an OrderUnFinish and an OrderFinish
 * fragment, with a two-title HeadItemTab whose clicks switch pages. Selecting a page reloads that
 * page's list, and an OrderNowBus event with message "updata" reloads both. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so events arrive only between those two
 * calls.
 */
package com.aldato.child.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;

import com.ralnedex.OrderNowBus;
import com.umeng.UMengBaseFramgmentActivity;
import com.widget.item.tab.HeadItemTab;
import com.widget.item.tab.HeadItemTabInterface;
import com.widget.view.pageview.NoTouchPageView;
import com.aldato.b.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @function 订单
 * 
 */
@SuppressLint("HandlerLeak")
public class TABOrder extends UMengBaseFramgmentActivity {

	OrderUnFinish orderUnFinish;
	OrderFinish orderFinish;

	List<Fragment> mFragments = new ArrayList<Fragment>();
	private NoTouchPageView mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_order);
		EventBus.getDefault().register(this);
		initWidget();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化所有组件
	 */
	public void initWidget() {

		setView();
		setViewClick();
	}

	/**
	 * 初始化所有View
	 */
	public void setView() {

		// The pager is built first, so mPager is set before setViewClick installs the tab listener
		// that uses it.
		initViewPage();
		((HeadItemTab) findViewById(R.id.order_itemtab_tab))
				.setItemTitleData(new String[] { "当前订单", "历史订单" });
	}

	/**
	 * 初始化所有组件监听
	 */
	public void setViewClick() {

		((HeadItemTab) findViewById(R.id.order_itemtab_tab))
				.setHeadItemListen(new HeadItemTabInterface() {

					@Override
					public void OnItemClick(int tag) {

						// The tab index equals the page index: 0 is the unfinished list and 1 is
						// the finished one.
						mPager.setCurrentItem(tag);
					}
				});
	}

	public void initViewPage() {

		setViewPageDatas();
		setViewPage();
		setViewPageListen();
	}

	public void setViewPageDatas() {
		
		// Fragment instances are kept in fields; after recreation FragmentPagerAdapter restores its
		// own instances, and instantiateItem points the fields at them.
		orderUnFinish = new OrderUnFinish();
		orderFinish = new OrderFinish();
		mFragments.add(orderUnFinish);
		mFragments.add(orderFinish);
	}

	public void setViewPage() {
		
		mPager = (NoTouchPageView) findViewById(R.id.order_viewpager);
		mPager.setAdapter(new PagerAdapter(this.getSupportFragmentManager(),
				mFragments));
	}

	public void setViewPageListen() {
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				mPager.setCurrentItem(position);
				// Each fragment's refresh needs its adapter, which is created in its onCreateView,
				// so this relies on the selected page's view already existing.
				if (position == 0) {
					orderUnFinish.setRefreListData();
				} else if (position == 1) {
					orderFinish.setRefreListData();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	class PagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentList;

		public PagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			// With an empty list getItem returns null; getCount also returns 0 for a null list, so
			// in that case the pager asks for no items.
			if (fragmentList == null || (fragmentList.size() == 0))
				return null;
			else
				return fragmentList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			// Whichever instance the FragmentManager returns, new or restored, becomes the one the
			// page listener and the event handler call.
			if (obj instanceof OrderUnFinish) {
				orderUnFinish = (OrderUnFinish) obj;
			} else if (obj instanceof OrderFinish) {
				orderFinish = (OrderFinish) obj;
			}
			return obj;
		}

		@Override
		public int getCount() {
			if (fragmentList == null)
				return 0;
			else
				return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	/**
	 * 订单刷新接收
	 */
	public void onEventMainThread(OrderNowBus event) {

		// Any other message is ignored. Both fragments are refreshed, so both must already have
		// created their views.
		if (event.getMsg().equals("updata")) {
			orderUnFinish.setRefreListData();
			orderFinish.setRefreListData();
		}
	}

}
