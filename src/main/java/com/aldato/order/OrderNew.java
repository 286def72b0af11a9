/*
 * Hosts a pull-to-refresh list whose loading and display are handed entirely to
 * OrderUnFinishAdapter, together with the list's notice container; the only other behaviour is the
 * back button, which finishes the activity.
 */
package com.aldato.order;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.child.order.OrderUnFinishAdapter;

public class OrderNew extends UMengBaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_new);
		initWidget();
	}
	
	private void initWidget(){
		setParam();
		setView();
		setViewClick();
	}
	
	private void setParam(){
		
	}
	
	private void setView(){
		setPullToRefresh();
	}
	
	private void setViewClick(){
		((ImageView)findViewById(R.id.order_new_img_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderNew.this.finish();
			}
		});
	}
	
	/**
	 * The adapter is built with the list, its notice container, two false flags and three empty
	 * strings, then told to set up pull-to-refresh. It is not kept in a field.
	 */
	public void setPullToRefresh(){
		new OrderUnFinishAdapter(OrderNew.this, false, (LinearLayout)findViewById(R.id.order_list_common_lin_notice), 
				"", "", "", (PullToRefreshListView)findViewById(R.id.order_list_common_list), false).setPullToRefresh();
	}
}
