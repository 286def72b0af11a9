/*
 * Builds full-width confirm/cancel dialogs anchored to the bottom of the screen and returns them
 * unshown, so the caller must call show(). Both getListView overloads remove the title, set the
 * fullscreen flag, pin the window to the bottom with no decor padding, then wire the buttons.
 * Cancel only dismisses. Sure calls the shared mSureClick field, if it is set, and then dismisses.
 * The field is read at click time, so every open dialog from this instance calls whichever
 * listener was stored last.
 */
package com.aldato.dialog.aler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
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

public class AlerDialog {
	/**
	 * Shared by all dialogs this instance builds; while it is null, sure only dismisses.
	 */
	public OnSureClick mSureClick = null;	//接口回调
	public AlerDialog() {}
	
	/**
	 * Stores the listener that the image overload uses; the notice overload overwrites it with its
	 * own argument.
	 */
	public void setOnSureClick(OnSureClick ser){
		mSureClick = ser;
	}
	
	/**
	 * Image variant built from dialog_aler: rImg fills the image view, and the three strings fill
	 * the content text and the sure and cancel labels.
	 */
	@SuppressLint("InflateParams")
	public Dialog getListView(Context context,int rImg,String sText,String sSure,String sCancel) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		// FILL_PARENT width with WRAP_CONTENT height and bottom gravity gives a strip across the
		// full width of the screen's bottom edge.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so the root's own XML width and height are not applied.
		View view = inflater.inflate(R.layout.dialog_aler, null);
		
		((Button) view.findViewById(R.id.dialog_head_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mSureClick != null)
				    mSureClick.onClick();
				// Dismissal comes after the callback, so the listener runs while the dialog is
				// still showing.
				dialog.dismiss();
			}
		});
		
		((Button) view.findViewById(R.id.dialog_head_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		((Button) view.findViewById(R.id.dialog_head_sure)).setText(sSure);
		((Button) view.findViewById(R.id.dialog_head_cancel)).setText(sCancel);
		((TextView) view.findViewById(R.id.dialog_head_content)).setText(sText);
		((ImageView) view.findViewById(R.id.dialog_head_image)).setImageResource(rImg);
		
		dialog.setContentView(view);
		// Runs after setContentView on the root cast to RelativeLayout, so the root of dialog_aler
		// must be a RelativeLayout or the cast throws.
		Common.changeViewSize((RelativeLayout) view);
		return dialog;
	}

	
	/**
	 * Notice variant built from dialog_aler_notice: it has no image and makes no changeViewSize
	 * call.
	 */
	@SuppressLint("InflateParams")
	public Dialog getListView(Context context,String sText,String sSure,String sCancel,OnSureClick onSure) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		// Replaces any listener stored earlier, including one from setOnSureClick, and also
		// changes what sure does in dialogs this instance built before.
		mSureClick = onSure;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.dialog_aler_notice, null);
		
		((Button) view.findViewById(R.id.dialog_head_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mSureClick != null)
				    mSureClick.onClick();
				dialog.dismiss();
			}
		});
		
		((Button) view.findViewById(R.id.dialog_head_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		((Button) view.findViewById(R.id.dialog_head_sure)).setText(sSure);
		((Button) view.findViewById(R.id.dialog_head_cancel)).setText(sCancel);
		((TextView) view.findViewById(R.id.dialog_head_content)).setText(sText);
		
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * Callback for the sure button; it takes no arguments and returns nothing.
	 */
	public interface OnSureClick{
		public void onClick();
	}
}
