/*
 * Shows an order list with pull-to-refresh in one of two modes, chosen by secondType before the
 * view is built. In the show mode, a three-item tag bar above the list sets the request filters.
 * In the hide mode, the bar is removed and the empty notice gets its own text and image.
 * onCreateView builds the list controller before attaching the tag listener that forwards choices
 * to it.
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

public class OrderFinish extends Fragment {
	View childView;
	public enum ORDER_SECOND_TYPE{
		ORER_TYPE_SHOW,ORER_TYPE_HIDE
	}
	/**
	 * Read only while the view is built, so setSecondType must be called before onCreateView to
	 * take effect.
	 */
	ORDER_SECOND_TYPE secondType = ORDER_SECOND_TYPE.ORER_TYPE_SHOW;
	
	OrderFinishAdapter orderFinishAdapter;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		childView = inflater.inflate(R.layout.order_list_finish, null);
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
	}
	
	private void initWidget(){
		setView();
		// Runs after setView, because the tag listener calls orderFinishAdapter, which
		// initPullRefreshView creates.
		setViewClick();
	}
	
	private void setView(){  
		if(secondType == ORDER_SECOND_TYPE.ORER_TYPE_HIDE){
			((HeadItemLable) childView.findViewById(R.id.order_finish_lin_tag)).setVisibility(
					View.GONE);
			((TextView) childView.findViewById(R.id.order_list_common_txt_notice)).setText("您还没有任务哦");
			((ImageView) childView.findViewById(R.id.order_list_common_img_notice)).setImageDrawable(
					this.getResources().getDrawable(R.drawable.order_list_task));
		}else{
			((HeadItemLable) childView.findViewById(R.id.order_finish_lin_tag))
				.setItemTitleData(new String[]{"早目养车","小车百里","失效"});		
		}
		initPullRefreshView();
	}
    private void setViewClick(){ 
    	if(secondType == ORDER_SECOND_TYPE.ORER_TYPE_SHOW){
			((HeadItemLable) childView.findViewById(
					R.id.order_finish_lin_tag)).setHeadItemListen(new HeadItemLableInterface() {
						@Override
						public void OnItemClick(int index) {
							// Index 0 and 1 filter by source ("zmu", "own"), and index 2 filters
							// by state "35", the code CommonView labels "已关闭". Each choice reloads
							// page 1.
							switch (index) {
							case 0:
								orderFinishAdapter.setHttpType("", "zmu");
								break;
							case 1:
								orderFinishAdapter.setHttpType("", "own");
								break;
							case 2:
								orderFinishAdapter.setHttpType("35", "");
								break;							
							default:
								break;
							}
						}		
						@Override
						public void OnCancel() {
							// Deselecting clears both filters and reloads the unfiltered list.
							orderFinishAdapter.setHttpType("", "");
						}
					});
    	}
	}
	
    public void setSecondType(ORDER_SECOND_TYPE secondType) {
		this.secondType = secondType;
	}
	private void initPullRefreshView(){
		 // Show mode starts with no state filter and hides the first row's divider. Hide mode
		 // passes state "35", but the controller's hide-mode request does not send it.
		 orderFinishAdapter = new OrderFinishAdapter(getActivity(),
	    			(LinearLayout) childView.findViewById(R.id.order_list_common_lin_notice), secondType,
	    			secondType == ORDER_SECOND_TYPE.ORER_TYPE_SHOW ? "" : "35" , "" ,
	    			(PullToRefreshListView) childView.findViewById(R.id.order_list_common_list),
	    			secondType == ORDER_SECOND_TYPE.ORER_TYPE_SHOW ? true : false);
		 orderFinishAdapter.setPullToRefresh();
	}
	/**
	 * Rebuilds the row adapter and reloads page 1. Called before onCreateView, it throws
	 * NullPointerException because orderFinishAdapter is still null.
	 */
	public void setRefreListData() {
		orderFinishAdapter.setPullToRefresh();		
	}

}
