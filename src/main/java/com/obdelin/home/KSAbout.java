/*
 * Shows a static about screen. Its only action is the back button, which finishes the activity.
 */
package com.obdelin.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

public class KSAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_set_about);
		((ImageButton)findViewById(R.id.set_about_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Passes the root layout to Common.changeViewSize after setup, as the other screens here
		// do.
		Common.changeViewSize((RelativeLayout)findViewById(R.id.set_about_bg));
	}

}
