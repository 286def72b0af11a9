/*
 * Builds a title-less dialog showing the given drawable. Tapping the image dismisses the dialog
 * and then calls listen, while the close button only dismisses. listen may be null. The returned
 * dialog is not yet shown.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.aldato.b.R;

/**
 * 节日弹窗：显示一张图片，点击图片回调调用方，点击关闭按钮只关闭。
 */
public class LabDialog {

	public interface OnLabClickListen {
		public void OnLabClick();
	}

	@SuppressLint("InflateParams")
	public Dialog getListView(Context context, Drawable drawable, final OnLabClickListen listen) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_lab, null);

		ImageView image = (ImageView) view.findViewById(R.id.dialog_lab_img);
		image.setImageDrawable(drawable);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the callback, so the callback is free to open something
				// else.
				dialog.dismiss();
				if (listen != null) {
					listen.OnLabClick();
				}
			}
		});
		view.findViewById(R.id.dialog_lab_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		return dialog;
	}
}
