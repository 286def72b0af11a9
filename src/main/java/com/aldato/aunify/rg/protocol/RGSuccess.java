/*
 * Confirms that registration is finished and offers two ways out: the info button opens RGProtocol
 * and closes this screen, while the back text only closes it.
 */
package com.aldato.aunify.rg.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;

public class RGSuccess extends UMengBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_success);
		initWidget();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化窗口
	 */
	public void initWidget() {
		setViewClick();
	}

	/**
	 * 设置按钮事件
	 */
	public void setViewClick(){
		((Button)findViewById(R.id.rg_success_info)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after startActivity removes this screen from the back stack, so
				// pressing back on the contract screen skips it.
				startActivity(new Intent(RGSuccess.this,RGProtocol.class));
				RGSuccess.this.finish();
			}
		});
		
		((TextView)findViewById(R.id.rg_success_txt_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RGSuccess.this.finish();
			}
		});
	}

}
