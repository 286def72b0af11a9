/*
 * Displays one help entry received from KSHelp: the header title is chosen from the entry's id,
 * and the body shows the entry's own title and content.
 */
package com.obdelin.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.sql.HelpBean;

public class KSHelpContent extends Activity{
	
	private HelpBean mHelpBean;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_set_help_content); 
		// The "helpBean" extra is required, because the switch below reads it straight away.
		mHelpBean = (HelpBean) this.getIntent().getSerializableExtra("helpBean");
		((ImageView)findViewById(R.id.help_content_back)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
				KSHelpContent.this.finish();
			}  
		});
		
		// Ids 0 to 3 each set a fixed header; any other id leaves the header as the layout defines
		// it.
		switch (mHelpBean.getHeldId()) {
		case 0:
			((TextView)findViewById(R.id.all_title)).setText("消    息");
			break;
		case 1:
			((TextView)findViewById(R.id.all_title)).setText("服务标准");
			break;
		case 2:
			((TextView)findViewById(R.id.all_title)).setText("用户条款");
			break;
		case 3:
			((TextView)findViewById(R.id.all_title)).setText("优惠说明");
			break;
			default:break;
		}
		((TextView)findViewById(R.id.help_content_titla)).setText(mHelpBean.getTitle());
		((TextView)findViewById(R.id.help_content_content)).setText(mHelpBean.getContent());
		Common.changeViewSize((RelativeLayout)findViewById(R.id.help_bg));
	}
}
