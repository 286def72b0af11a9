/*
 * Builds a bottom-anchored, full-width dialog from dialog_notice with an image, black message text
 * and one button, where the status flag sets two behaviours at once. With true, outside touches
 * cancel the dialog and the button calls this instance's mClickListen before dismissing. With
 * false, outside touches are ignored and the button only dismisses. The back key is swallowed in
 * both cases.
 */
package com.aldato.dialog.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class QuitDialog {

	/**
	 * Held per instance rather than in a static field; setOnClickListen must be called on the same
	 * object before the button is tapped when status is true.
	 */
	public onClickListen mClickListen = null;

	public void setOnClickListen(onClickListen vClickListen) {

		mClickListen = vClickListen;
	}

	@SuppressLint("InflateParams")
	public Dialog getListView(Context c, String vContent,int vImgID,final boolean status) {
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
		if (status) {
			dialog.setCanceledOnTouchOutside(true);
		}else {
			dialog.setCanceledOnTouchOutside(false);
		}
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
		View view = inflater.inflate(R.layout.dialog_notice, null);
		
		ImageView mImageView = (ImageView)view.findViewById(R.id.dialog_head_image);
		mImageView.setImageResource(vImgID);
		
		Button voluntarilyBtnExit = (Button)view.findViewById(R.id.dialog_head_sure);
		voluntarilyBtnExit.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				if (status) {
					mClickListen.onClick();
				}
				dialog.dismiss();
			}
		});
		
		TextView mTextView = (TextView)view.findViewById(R.id.dialog_head_content);
		mTextView.setText(vContent);
		mTextView.setTextColor(Color.BLACK);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Reads the event's own key code, which matches keyCode. Consuming back means it
				// never cancels the dialog, so only the button, or an outside touch when status is
				// true, closes it.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
					return true;
				}else
					return false;
			}
		});
		
		dialog.setContentView(view);
		// Requires the root of dialog_notice to be a RelativeLayout.
		Common.changeViewSize((RelativeLayout)view);
		return dialog;
	}
	
	public static void setTextContent(){
		
	}

	public interface onClickListen {

		public void onClick();
	}
}
