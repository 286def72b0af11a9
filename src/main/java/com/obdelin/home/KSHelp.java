/*
 * Shows four help rows and opens KSHelpContent for the row tapped, passing that row's HelpBean in
 * the intent as a Serializable extra under "helpBean".
 */
package com.obdelin.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.sql.HelpBean;

public class KSHelp extends Activity{

	/**
	 * Row ids, index-aligned with mClasses. The loop in onCreate runs over this array, so mClasses
	 * needs at least as many entries.
	 */
	private int[] mBtnId = new int[]{
			R.id.set_help1,
			R.id.set_help2,
			R.id.set_help3,
			R.id.set_help4,
	};
	
	/**
	 * The first constructor arguments run 0 through 3 in row order, and KSHelpContent picks its
	 * header title from getHeldId.
	 */
	private HelpBean[] mClasses = new HelpBean[]{
			new HelpBean(0,"消    息","内容"),
			new HelpBean(1,"消    息","内容"),
			new HelpBean(2,"消    息","内容"),
			new HelpBean(3,"消    息","内容")
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.home_set_help); 
		
		((ImageView)findViewById(R.id.set_help_back)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
				KSHelp.this.finish();
			}  
		});
		
		for(int i = 0 ; i < mBtnId.length ; i++){
			initBtn(i);
		}
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.relat_bg));
	}
	
	/**
	 * Called once per row. i is final so each listener sends the bean at its own index.
	 */
	public void initBtn(final int i){
		((RelativeLayout)findViewById(mBtnId[i])).setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("helpBean", mClasses[i]);
				
				Intent intent = new Intent(KSHelp.this,KSHelpContent.class);
				intent.putExtras(bundle);
				KSHelp.this.startActivity(intent);
			}
		});
	}
}
