/*
 * Shows a full-screen dialog with an on-screen numeric keypad that edits one EditText and reports
 * the typed string through CooperateDialogInterface. getDialogInitView stores the context, flag
 * and listener in fields, then initWidget builds the dialog in a fixed order: create it, style the
 * window, inflate and fill the views, wire the keys. The fields hold only the latest dialog, so a
 * second call on the same instance replaces them. Keys append at the end of the text and delete
 * trims the last character, with the cursor kept at the end.
 */
package com.aldato.dialog.cooperat;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldato.b.R;

import java.lang.reflect.Method;

public class CooperatPriceDialog {
	Dialog dialog;

	EditText tInputView;

	Context context;
	View rootView;

	CooperateDialogInterface	cooperateDialogInterface;
	/**
	 * When true, setView relabels the dialog; when false, the layout keeps its own texts.
	 */
	boolean	bNumberFlag=false;

	public CooperatPriceDialog() {}

	/**
	 * Returns the dialog unshown, so the caller must call show().
	 */
	public Dialog getDialogInitView(Context context,boolean flag,CooperateDialogInterface cif){
		this.context = context;
		this.bNumberFlag=flag;
		this.cooperateDialogInterface=cif;
		initWidget();
		return dialog;
	}

	/**
	 * Order matters: setDialog needs the Dialog from setParam, requestWindowFeature must run
	 * before setContentView in setView, and setViewClick looks up views in rootView.
	 */
	private void initWidget() {
		setParam();
		setDialog();
		setView();
		setViewClick();
	}

	private void setParam() {
		dialog = new Dialog(context);
	}

	private void setDialog() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.all_color_mohu_bg));
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
		// Both dimensions are FILL_PARENT, so the dialog covers the whole window over the given
		// background drawable.
		windowParams.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(windowParams);
	}

	private void setView() {
		rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_cooperat_price, null);
		tInputView = (EditText) rootView.findViewById(R.id.dialog_cooperate_inp_price);
		dialog.setContentView(rootView);
		// Runs after tInputView is assigned, because it configures that field.
		disableShowSoftInput();
		// Flag mode overwrites the title, clears the dialog_cooperate_txt_fh label and the input
		// text, and sets the hint to "0".
		if(bNumberFlag){
			((TextView) rootView.findViewById(R.id.dialog_cooperate_txt_title))
					.setText("数量");
			((TextView) rootView.findViewById(R.id.dialog_cooperate_txt_fh))
					.setText("");
			((EditText) rootView.findViewById(R.id.dialog_cooperate_inp_price))
					.setHint("0");
			((EditText) rootView.findViewById(R.id.dialog_cooperate_inp_price))
					.setText("");
		}
	}
	private void setViewClick(){
		((TextView) rootView.findViewById(R.id.dialog_item_txt_0))
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setInputViewData("0");
					}
				});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_1))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("1");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_2))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("2");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_3))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("3");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_4))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("4");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_5))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("5");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_6))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("6");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_7))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("7");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_8))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setInputViewData("8");
			}
		});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_9))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setInputViewData("9");
					}
				});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_d))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Appends "." only when the text has no "." yet: "3.5" stays "3.5", and an
						// empty field becomes ".".
						if(tInputView.getText().toString().indexOf(".")==-1)
							setInputViewData(".");
					}
				});
		
		((ImageView) rootView.findViewById(R.id.dialog_item_txt_delete))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setDeleteData();
					}
				});
		((TextView) rootView.findViewById(R.id.dialog_item_txt_sure))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the raw text with no parsing, so it may be empty or end with ".", e.g.
				// "12.". The dialog then closes whether or not a listener is set.
				if(cooperateDialogInterface!=null)
					cooperateDialogInterface.OnPriceChange(tInputView.getText().toString());
				dialog.dismiss();
			}
		});
		((ImageView) rootView.findViewById(R.id.dialog_item_txt_hie))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A tap on the root that no child consumes closes the dialog without reporting, as the
		// dialog_item_txt_hie image does.
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Appends sKey at the end, so "12" plus "5" gives "125". On empty text both branches give the
	 * same result, sKey alone.
	 */
	private void setInputViewData(String sKey){
		String sText = tInputView.getText().toString();
		if(sText.length() == 0){
		 tInputView.setText(sKey);
		}else{
	     tInputView.setText(sText+sKey);
		}
		// Keeps the cursor after the last character so the field shows the newest input.
		tInputView.setSelection(tInputView.getText().toString().length());
	}
	
	/**
	 * Removes the last character, so "125" becomes "12"; on empty text it just sets "" again.
	 */
	private void setDeleteData(){
		String sText = tInputView.getText().toString();
		if(sText.length() > 0){
			sText = sText.substring(0, sText.length() -1);
			tInputView.setText(sText);
	    }
		else{
			tInputView.setText("");
		}
	  tInputView.setSelection(tInputView.getText().toString().length());
	}
	
	// 输入框获得焦点时不弹出系统软键盘，改用对话框自带的数字键盘
	private void disableShowSoftInput() {
		// On API 10 and below, TYPE_NULL stops the soft keyboard; the keypad still works because
		// it edits the field through setText.
		if (Build.VERSION.SDK_INT <= 10) {
			tInputView.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method method;
			try {
				// Tries both method names by reflection and swallows each failure, so whichever
				// name the running platform has takes effect and a missing one is skipped.
				method = cls.getMethod("setShowSoftInputOnFocus",boolean.class);
				method.setAccessible(true);
				method.invoke(tInputView, false);
			} catch (Exception e) {
			}
			try {
				method = cls.getMethod("setSoftInputShownOnFocus",boolean.class);
				method.setAccessible(true);
				method.invoke(tInputView, false);
			} catch (Exception e) {
			}
		}
	}
}
