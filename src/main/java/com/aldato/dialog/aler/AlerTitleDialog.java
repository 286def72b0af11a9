/*
 * Builds the same full-width, bottom-anchored confirm dialog as the image variant in AlerDialog,
 * using dialog_aler_title with an added title line. The listener is passed in and captured per
 * dialog rather than stored on the instance, so each dialog keeps its own callback. The dialog is
 * returned unshown, so the caller must call show().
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

public class AlerTitleDialog {
	public AlerTitleDialog() {}
	@SuppressLint("InflateParams")
	public Dialog getListView(Context context,int rImg,String sText,String sTitle,OnTitleSureClick listen) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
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

		// Neither button label is set here, so both button texts come from the layout itself.
		View view = inflater.inflate(R.layout.dialog_aler_title, null);
		((TextView) view.findViewById(R.id.dialog_head_title)).setText(sTitle);
		((Button) view.findViewById(R.id.dialog_head_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The captured listener runs first, and then the dialog closes.
				listen.onClick();
				dialog.dismiss();
			}
		});
		
		((Button) view.findViewById(R.id.dialog_head_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		((TextView) view.findViewById(R.id.dialog_head_content)).setText(sText);
		((ImageView) view.findViewById(R.id.dialog_head_image)).setImageResource(rImg);
		
		dialog.setContentView(view);
		// As in AlerDialog, the root of the layout must be a RelativeLayout for this cast, and
		// resizing happens after the content is attached.
		Common.changeViewSize((RelativeLayout) view);
		return dialog;
	}
	
	public interface OnTitleSureClick{
		public void onClick();
	}
}
