/*
 * Wraps one loading dialog. startDialog and endDialog check isShowing first, so repeated calls
 * neither show the dialog twice nor dismiss a hidden one. Outside touches are turned off in
 * getListView, and the later setCancelable call governs the back key.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.aldato.b.R;

/**
 * 加载中对话框：网络请求期间显示，请求结束后关闭。
 */
public class LoadDialog {

	private Dialog mDialog;

	/**
	 * @param bCancel 能否用返回键或点击外部关闭
	 */
	public LoadDialog(Context context, boolean bCancel) {
		mDialog = getListView(context);
		mDialog.setCancelable(bCancel);
	}

	public void startDialog() {
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void endDialog() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@SuppressLint("InflateParams")
	public static Dialog getListView(Context context) {
		Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
		dialog.setContentView(view);
		return dialog;
	}
}
