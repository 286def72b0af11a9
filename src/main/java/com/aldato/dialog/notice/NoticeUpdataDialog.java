/*
 * Builds a bottom-anchored, full-width notice dialog with an image, a message and a confirm button
 * that the user can leave only by tapping that button. Outside touches do not cancel it, and the
 * back key is swallowed. The tap notifies the static mSureClick listener and then dismisses.
 */
package com.aldato.dialog.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

public class NoticeUpdataDialog {

	/**
	 * Static even though it is set through an instance method, so all instances share the listener
	 * registered last; it must be set before the button is tapped.
	 */
	public static OnNoticeClick mSureClick = null;

	public void setOnNoticeClick(OnNoticeClick vSureClick){
		
		mSureClick = vSureClick;
	}
	
	@SuppressLint("InflateParams")
	public Dialog getListView(Context c, String vContent,int vImgID) {
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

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
		View view = inflater.inflate(R.layout.dialog_notice, null);

		ImageView mImageView = (ImageView) view
				.findViewById(R.id.dialog_head_image);
		mImageView.setImageResource(vImgID);
		
		Button voluntarilyBtnExit = (Button) view
				.findViewById(R.id.dialog_head_sure);
		voluntarilyBtnExit
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The listener runs before dismiss, so the dialog is still open when it is
						// called.
						mSureClick.onClick();
						dialog.dismiss();
					}
				});

		TextView mTextView = (TextView) view
				.findViewById(R.id.dialog_head_content);
		mTextView.setText(vContent);

		// Returning true for back consumes both its down and up events, so the back key never
		// cancels the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else
					return false;
			}
		});

		dialog.setContentView(view);
		// Called after setContentView; the cast requires the layout root to be a RelativeLayout.
		Common.changeViewSize((RelativeLayout)view);
		return dialog;
	}

	public interface OnNoticeClick {
		public void onClick();
	}
}
