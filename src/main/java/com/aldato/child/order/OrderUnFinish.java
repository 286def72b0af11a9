/*
 * Shows the unfinished-orders list. When its view is created, it sets up a header tag strip and an
 * empty-state notice according to firstType. It then hands the notice area and the pull-to-refresh
 * list to an OrderUnFinishAdapter, which fetches and shows the orders. firstType is read only
 * while the view is built, so setFirstType must be called before onCreateView to take effect.
 */
package com.aldato.child.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.widget.item.lable.HeadItemLable;
import com.widget.item.lable.HeadItemLableInterface;
import com.aldato.b.R;

import de.greenrobot.event.EventBus;

public class OrderUnFinish extends Fragment {

	View childView;
	// 订单列表适配器
	OrderUnFinishAdapter orderUnFinishAdapter;

	public enum ORDER_FIRST_TYPE {

		ORER_TYPE_SHOW, ORER_TYPE_HIDE
	}

	// 订单进入的类型
	ORDER_FIRST_TYPE firstType = ORDER_FIRST_TYPE.ORER_TYPE_SHOW;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		childView = inflater.inflate(R.layout.order_list_unfinish, null);
		initWidget();
		return childView;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	private void initWidget() {
		setParam();
		setView();
		setViewClick();
	}

	private void setParam() {
	}

	/**
	 * In hide mode the tag strip is removed and the notice gets task text and an image; in show
	 * mode the strip gets three titles whose indexes 0 to 2 match the tags handled in
	 * setViewClick.
	 */
	private void setView() {
		if (firstType == ORDER_FIRST_TYPE.ORER_TYPE_HIDE) {
			((HeadItemLable) childView.findViewById(R.id.order_unfinish_lin_tag))
					.setVisibility(View.GONE);
			((TextView) childView.findViewById(R.id.order_list_common_txt_notice))
					.setText("您还没有任务哦");
			((ImageView) childView.findViewById(R.id.order_list_common_img_notice))
					.setImageDrawable(getResources().getDrawable(R.drawable.order_list_task));
		} else {
			String[] ItemTitles = new String[] { "待施工", "早目养车", "小车百里" };
			((HeadItemLable) childView.findViewById(R.id.order_unfinish_lin_tag))
					.setItemTitleData(ItemTitles);
		}
		setPullToRefresh();
	}

	private void setViewClick() {
		if (firstType == ORDER_FIRST_TYPE.ORER_TYPE_SHOW) {
			((HeadItemLable) childView.findViewById(R.id.order_unfinish_lin_tag))
					.setHeadItemListen(new HeadItemLableInterface() {

						@Override
						public void OnItemClick(int tag) {

							// Each tag replaces all three filters at once, so picking tag 1 after
							// tag 0 drops the "20" state; a tag outside 0 to 2 does nothing.
							switch (tag) {
							case 0:
								orderUnFinishAdapter.setHttpType("", "", "20");
								break;
							case 1:
								orderUnFinishAdapter.setHttpType("", "zmu", "");
								break;
							case 2:
								orderUnFinishAdapter.setHttpType("", "own", "");
								break;
							}
						}

						@Override
						public void OnCancel() {

							orderUnFinishAdapter.setHttpType("", "", "");
						}
					});
		}
	}

	/**
	 * 设置订单模式
	 * 
	 * @param firstType
	 */
	public void setFirstType(ORDER_FIRST_TYPE firstType) {
		this.firstType = firstType;
	}

	private void setPullToRefresh() {
		// typeDay is "" in show mode and "0" in hide mode; flag, which is passed on to row
		// rendering, is true only in show mode.
		orderUnFinishAdapter = new OrderUnFinishAdapter(getActivity(),
				true,
				(LinearLayout) childView
						.findViewById(R.id.order_list_common_lin_notice),
				firstType == ORDER_FIRST_TYPE.ORER_TYPE_SHOW ? "" : "0", "",
				"", (PullToRefreshListView) childView
						.findViewById(R.id.order_list_common_list),
				firstType == ORDER_FIRST_TYPE.ORER_TYPE_SHOW);
		orderUnFinishAdapter.setPullToRefresh();
	}

	/**
	 * Rebuilds the list adapter and reloads page 1; the adapter is created only in onCreateView,
	 * so calling this before the view exists throws a NullPointerException.
	 */
	public void setRefreListData() {
		orderUnFinishAdapter.setPullToRefresh();
	}

}
