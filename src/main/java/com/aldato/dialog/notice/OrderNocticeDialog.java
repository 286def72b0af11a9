/*
 * Builds a bottom-anchored, full-width dialog from dialog_cancel_notice that shows a car number
 * and a time, each after a fixed label, with one confirm button. Confirming calls the passed
 * listener and then dismisses. Touching outside cancels the dialog without calling the listener.
 */
package com.aldato.dialog.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

public class OrderNocticeDialog {

	@SuppressLint("InflateParams")
	public Dialog getListView(Context c, String vCarNumber,String vTime,final setNocticeListen vListen) {
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		View view1 = window.getDecorView();
		view1.setPadding(0, 0, 0, 0);
		LayoutParams wl = window.getAttributes();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);

		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_cancel_notice, null);
		
		Button mCancelNoticeBtnOk = (Button)view.findViewById(R.id.cancel_notice_btn_ok);
		mCancelNoticeBtnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				vListen.OnNocticClick();
				dialog.dismiss();

			}
		});
		
		TextView mCancelNoticeCarNumber = (TextView)view.findViewById(R.id.cancel_notice_txt_carnumber);
		// The value is appended to the label as given; a null value would show as the text null.
		mCancelNoticeCarNumber.setText("车牌 :  " + vCarNumber);
		
		TextView mCancelNoticeTime = (TextView)view.findViewById(R.id.cancel_notice_txt_time);
		mCancelNoticeTime.setText("服务时间 :  " + vTime);
		
		dialog.setContentView(view);
		// Called after setContentView and casts the root, so the root of the layout must be a
		// RelativeLayout.
		Common.changeViewSize((RelativeLayout)view);
		
		return dialog;
	}
	
	public interface setNocticeListen {
		public void OnNocticClick();
	}
}
