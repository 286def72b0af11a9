/*
 * Builds a notice dialog that closes only through its one button: outside touches are ignored and
 * the back key is consumed. The button calls the static OnNoticeClick listener, which every dialog
 * from this class shares, and then dismisses. setOnNoticeClick must therefore be called before the
 * button is pressed.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

/**
 * 系统更新
 */
public class NoticeUpdataDialog {
	/**
	 * Each setOnNoticeClick call replaces it; the last one set is used by every dialog this class
	 * builds.
	 */
	public static OnNoticeClick mSureClick = null;

	public static void setOnNoticeClick(OnNoticeClick listen) {
		NoticeUpdataDialog.mSureClick = listen;
	}

	@SuppressLint("InflateParams")
	public static Dialog getListView(Context context, String content, int imageid) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dialog_notice, null);
		((ImageView) view.findViewById(R.id.dialog_head_image)).setImageResource(imageid);
		Button sure = (Button) view.findViewById(R.id.dialog_head_sure);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs first, while the dialog is still showing.
				mSureClick.onClick();
				dialog.dismiss();
			}
		});
		((TextView) view.findViewById(R.id.dialog_head_content)).setText(content);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true for back, on both its down and up events, consumes it so the
				// default cancel never runs. Other keys return false and keep their normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		dialog.setContentView(view);
		// The cast requires the root of dialog_notice to be a RelativeLayout.
		Common.changeViewSize((RelativeLayout) view);
		return dialog;
	}

	public interface OnNoticeClick {
		public void onClick();
	}
}
