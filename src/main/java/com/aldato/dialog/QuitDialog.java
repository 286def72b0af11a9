/*
 * Builds a full-screen notice dialog that shows an image, a message and a single confirm button,
 * and can run a shared callback when that button is pressed. The callback lives in the static
 * mClickListen, which setOnClickListen sets and every dialog built here shares. It is invoked only
 * for dialogs created with iStatus true, so it must be set before such a dialog's button is
 * pressed.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

public class QuitDialog {
	public static onClickListen mClickListen = null;

	public interface onClickListen {
		public void onClick();
	}

	public static void setOnClickListen(onClickListen _listen) {
		mClickListen = _listen;
	}

	@SuppressLint("InflateParams")
	public static Dialog getListView(Context context, String content,
			int imageid, boolean iStatus) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		// Outside touches are ignored and the key listener below swallows Back, so the confirm
		// button is the only way to close this dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final boolean status = iStatus;
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View view = null;

		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_notice, null);

		ImageView image = (ImageView) view.findViewById(R.id.dialog_head_image);
		image.setImageResource(imageid);
		((Button) view.findViewById(R.id.dialog_head_sure))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The callback runs before dismiss, while the dialog is still showing.
						if (status == true) {
							mClickListen.onClick();
						}
						dialog.dismiss();
					}
				});

		((TextView) view.findViewById(R.id.dialog_head_content))
				.setText(content);
		((TextView) view.findViewById(R.id.dialog_head_content))
				.setTextColor(Color.BLACK);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

					// Returning true consumes both the press and the release of the Back key.
					return true;
				} else {
					return false; // 默认返回 false
				}
			}
		});
		dialog.setContentView(view);
		// The inflated root is cast to RelativeLayout, so dialog_notice must have a RelativeLayout
		// at its root.
		Common.changeViewSize((RelativeLayout) view);
		return dialog;
	}

	public static void setTextContent() {

	}

}
