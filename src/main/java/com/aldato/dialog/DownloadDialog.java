/*
 * Builds a title-less dialog that cannot be cancelled from dialog_download, and keeps its progress
 * bar and percent label so setProgress can update them. getListView must run before setProgress,
 * because those views are null until then. onDestroy dismisses the dialog only if it is showing.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldato.b.R;

/**
 * 更新下载进度对话框：标题、图标、进度条与百分比；下载期间不能取消。
 */
public class DownloadDialog {

	private Dialog mDialog;
	private ProgressBar mProgressBar;
	private TextView mPercent;

	@SuppressLint("InflateParams")
	public Dialog getListView(Context context, String sTitle, int rImg) {
		mDialog = new Dialog(context, R.style.myDialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
		((ImageView) view.findViewById(R.id.dialog_download_img)).setImageResource(rImg);
		((TextView) view.findViewById(R.id.dialog_download_title)).setText(sTitle);
		mProgressBar = (ProgressBar) view.findViewById(R.id.dialog_download_progress);
		mPercent = (TextView) view.findViewById(R.id.dialog_download_percent);
		// Every new dialog starts at 0 and shows 0%.
		setProgress(0);
		mDialog.setContentView(view);
		return mDialog;
	}

	/**
	 * Progress is written as given with no range check; 57 shows 57%.
	 */
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
		mPercent.setText(progress + "%");
	}

	public void onDestroy() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
