/*
 * Shows one notice, read from the intent's serializable "notice" extra, as a title-less agreement
 * screen. The notice's title and content fill the msg_notice layout, the header gets a fixed
 * label, and both buttons simply close the screen. The back key is swallowed, so the buttons are
 * the only way out.
 */
package com.aldato.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.jsonbean.msg.NoticeBean;
import com.aldato.net.NetUrlDataDeal;

public class ServiceCompact extends UMengBaseActivity{
	
	NetUrlDataDeal    netUrlDataDeal=new NetUrlDataDeal();

	NoticeBean mNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.msg_notice);

		mNotice=(NoticeBean) getIntent().getSerializableExtra("notice");
		// A missing notice, or an empty title or content, closes the screen at once. The return
		// keeps the view setup below from running on it.
		if(mNotice==null||
				TextUtils.isEmpty(mNotice.getTitle())||
				TextUtils.isEmpty(mNotice.getContent())){
			this.finish();
			return;
		}
		((TextView) this.findViewById(R.id.msg_notice_txt_titla)).setText(mNotice.getTitle()); 
		((TextView) this.findViewById(R.id.msg_notice_txt_content)).setText(mNotice.getContent());
		((TextView) this.findViewById(R.id.all_title)).setText("协议");

		((Button) findViewById(R.id.msg_notice_btn_cancel)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceCompact.this.finish();
			}
		});
		((Button) findViewById(R.id.msg_notice_btn_sure)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceCompact.this.finish();
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
		  return true;	
		}
		return super.onKeyDown(keyCode, event);
	}

}
