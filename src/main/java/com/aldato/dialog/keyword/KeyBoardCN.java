/*
 * Shows a bottom-anchored, full-width dialog that works as a tap keyboard whose keys are the
 * one-character strings in citys, laid out in four centred rows. getInitial must be called first:
 * it stores the context and the target button, configures the window, inflates the layout, wires
 * the handlers and builds the rows, then sets the content view. Tapping a key copies its text into
 * the target button, dismisses the dialog and then notifies the static mBoardClick listener.
 * Tapping the background only dismisses.
 */
package com.aldato.dialog.keyword;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

@SuppressLint("InflateParams")
public class KeyBoardCN {
	
	private Dialog dialog;
	private Button mButton;
	private View view;
	private Context mCnt;
	/**
	 * Static, so every instance shares one listener and the last setOnKeyBoardClick call wins; it
	 * is read at tap time and must be set before any key is tapped.
	 */
	public static OnKeyBoardClick mBoardClick;
	
	
	public interface OnKeyBoardClick {
		public void onClick();
	};
	
	@SuppressLint("InflateParams")
	public Dialog getInitial(Context vCnt, Button vBtn) {
		dialog = new Dialog(vCnt,R.style.FullScreenDialogTheme);
		mButton = vBtn;
		mCnt = vCnt;
		setParam();
		initWidget();
		dialog.setContentView(view);
		
		return dialog;
	}
	
	public void setParam() {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 设置显示的位置
		View view = window.getDecorView();
		view.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		window.setWindowAnimations(R.style.preferenceWindowAnim);
	}
	
	/**
	 * setViewParam must run first because setViewClick and setBtnView read view and mLinearLayout,
	 * which it assigns.
	 */
	public void initWidget() {
		setViewParam();
		setViewClick();
		setBtnView();
	}
	
	
	public void setViewParam() {
		LayoutInflater inflater = (LayoutInflater) mCnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_keyboard_cn, null);
	    mLinearLayout = (LinearLayout)view.findViewById(R.id.keyboard_cn_lin);
	}
	
	LinearLayout mLinearLayout;
	
	public void setViewClick() {
		
		RelativeLayout mRelativeLayout = (RelativeLayout)view.findViewById(R.id.keyboard_bg);
		mRelativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Rows of 10, 9, 8 and 6 keys take citys entries 0–9, 10–18, 19–26 and 27–32; only the last
	 * row gets a bottom margin.
	 */
	public void setBtnView() {
		setAddBtnToLinear(0,10,false);
		setAddBtnToLinear(10,9,false);
		setAddBtnToLinear(19,8,false);		
		setAddBtnToLinear(27,6,true);
	}
	
	String[] citys = { "京", "沪", "粤", "浙", "津", "渝", "川", "黑","吉",
			"辽", "鲁", "湘", "蒙", "冀", "新", "甘", "青", "陕", "宁",
			"豫", "晋", "皖", "鄂", "苏", "贵", "港", "云", "桂", "藏",
			"赣", "闽", "琼", "澳", "台" };
	/**
	 * Builds one horizontal row of vLength keys starting at citys[vStart] and appends it to
	 * mLinearLayout; for example, (19, 8, false) gives keys for indices 19 to 26. vStart+vLength
	 * must not exceed the array length.
	 */
	public void setAddBtnToLinear(int vStart, int vLength,boolean vPd) {
		LinearLayout mLinearLayouts = new LinearLayout(mCnt);
		mLinearLayouts.setGravity(Gravity.CENTER);
		mLinearLayouts.setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutParams mLinparams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)mCnt.getResources().getDimension(R.dimen.y131));
		mLinparams.topMargin = (int)mCnt.getResources().getDimension(R.dimen.y28);
		if(vPd){
			mLinparams.bottomMargin = (int)mCnt.getResources().getDimension(R.dimen.y20);
		}
		mLinearLayouts.setLayoutParams(mLinparams);
		for (int i = 0; i < vLength; i++) {
			final Button mKeyBoardBtn = new Button(this.mCnt);
			mKeyBoardBtn.setPadding(0, 0, 0, (int)mCnt.getResources().getDimension(R.dimen.y10));
			mKeyBoardBtn.setText(citys[vStart+i]);
			mKeyBoardBtn.setTextColor(mCnt.getResources().getColor(R.color.white));
			mKeyBoardBtn.setBackgroundResource(R.drawable.keyboard_btn_press);
			mKeyBoardBtn.setGravity(Gravity.CENTER);
			mKeyBoardBtn.setTextSize(Common.adjustFontSize(Common.SCREEN_WIDTH,Common.SCREEN_HEIGHT)+8);
			
			LayoutParams mparams = new LayoutParams((int)mCnt.getResources().getDimension(R.dimen.x94),(int)mCnt.getResources().getDimension(R.dimen.y120));
			// Only keys after the first get a left gap, so the spacing falls between keys and the
			// centred row stays symmetric.
			if (i!=0) {
				mparams.leftMargin =(int)mCnt.getResources().getDimension(R.dimen.x13);
			}
			setBtnClick(mKeyBoardBtn);
			mKeyBoardBtn.setLayoutParams(mparams);
			mLinearLayouts.addView(mKeyBoardBtn);
		}
		mLinearLayout.addView(mLinearLayouts);
	}
	
	public void setBtnClick(final Button vBtn){
		vBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mButton.setText(vBtn.getText().toString());
				dialog.dismiss();
				mBoardClick.onClick();
			}
		});
	}
	
	public static void setOnKeyBoardClick(OnKeyBoardClick vBoardClick){
		mBoardClick = vBoardClick;
	}
}
