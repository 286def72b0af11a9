/*
 * Builds a bottom-anchored, full-width notice dialog from dialog_notice that shows an image, a
 * message and one confirm button. The two static overloads differ only in who hears the confirm
 * tap. The boolean overload calls the shared static mClickListen when status is true. The listener
 * overload calls the passed listener if it is not null. In both cases the button then dismisses
 * the dialog, and the dialog is returned without being shown.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

public class NoticeDialog {

	/**
	 * Static and read at tap time, so the most recent setOnClickListen call applies to every
	 * dialog from the boolean overload, including dialogs built earlier.
	 */
	public static onClickListen mClickListen = null;

	public static void setOnClickListen(onClickListen vClickListen) {

		mClickListen = vClickListen;
	}

	@SuppressLint("InflateParams")
	public static Dialog getListView(final Context c, String vContent,int vImgID,final boolean status) {
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
		// Window features must be requested before setContentView, which is called near the end.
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
				// With status false the tap only dismisses; with status true a listener must
				// already be registered.
				if (status) {
					mClickListen.onClick();
				}
				dialog.dismiss();

			}
		});
		
		TextView mTextView = (TextView)view.findViewById(R.id.dialog_head_content);
		mTextView.setText(vContent);
		
		dialog.setContentView(view);
		// Runs after setContentView and casts the inflated root, so the root of dialog_notice must
		// be a RelativeLayout.
		Common.changeViewSize((RelativeLayout)view);
		return dialog;
	}
	@SuppressLint("InflateParams")
	public static Dialog getListView(final Context c, String vContent,int vImgID,final onClickListen vLinsten) {
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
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
				// A null listener is allowed here, and the button then only dismisses.
				if (vLinsten!=null) {
					vLinsten.onClick();
				}
				dialog.dismiss();

			}
		});
		
		TextView mTextView = (TextView)view.findViewById(R.id.dialog_head_content);
		mTextView.setText(vContent);
		
		dialog.setContentView(view);
		Common.changeViewSize((RelativeLayout)view);
		return dialog;
	}
	
	public interface onClickListen {

		public void onClick();
	}
}
