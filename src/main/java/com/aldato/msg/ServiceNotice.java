/*
 * Shows a server notice from the "notice" intent extra and keeps the user on it until the server
 * accepts their agreement. The notice type picks the header and confirm-button labels, the cancel
 * button is hidden, and the back key is swallowed. Pressing confirm sends the notice id through
 * NetUrlDataDeal.sendChildNoticeAgree. The listener closes the screen on success; otherwise it
 * shows a warning dialog with the returned message and leaves the screen open for another try.
 */
package com.aldato.msg;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.msg.NoticeBean;
import com.aldato.net.NetUrlDataDeal;

public class ServiceNotice extends UMengBaseActivity{

	NetUrlDataDeal    urlDataDeal=new NetUrlDataDeal();

	NoticeBean mNotice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.msg_notice);
		mNotice=(NoticeBean) getIntent().getSerializableExtra("notice");
		((TextView) this.findViewById(R.id.msg_notice_txt_titla)).setText(mNotice.getTitle());
		((TextView) this.findViewById(R.id.msg_notice_txt_content)).setText(mNotice.getContent());
		((Button) this.findViewById(R.id.msg_notice_btn_cancel)).setVisibility(View.GONE);
		// Only the exact type "cont" gets the merchant-agreement header and agree label; every
		// other type gets the generic notice wording.
		if(mNotice.getNoticeType().equals("cont")){
			((TextView) this.findViewById(R.id.all_title)).setText("商家协议");
			((Button) this.findViewById(R.id.msg_notice_btn_sure)).setText("同意");
		}else{
			((TextView) this.findViewById(R.id.all_title)).setText("通知");
			((Button) this.findViewById(R.id.msg_notice_btn_sure)).setText("好");
		}

		((Button) findViewById(R.id.msg_notice_btn_sure)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding "" turns the notice id into the String this request takes.
				urlDataDeal.sendChildNoticeAgree(ServiceNotice.this, mNotice.getNoticeId()+"", new NetUrlDataDeal.OnChildNoticeListen() 
				{

					@Override
					public void OnNoticeAgree(boolean success, String notice) {
						if(success){
							ServiceNotice.this.finish();
						}else{
							NoticeDialog.getListView(ServiceNotice.this, notice, R.drawable.dialog_warning_icon, false).show(); 
						}
					}
				});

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
