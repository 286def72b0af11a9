/*
 * Shows a bottom-anchored, full-width dialog that works as a tap keyboard of the 26 entries in
 * letters, built as three centred rows. getInitial must be called first: it stores the context and
 * target button, configures the window, inflates view_keyboard_en, wires the background to dismiss
 * and builds the rows, then sets the content view. Tapping a key copies its letter into the target
 * button and dismisses the dialog. No listener is notified.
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
public class KeyBoardEN {

	private Dialog dialog;
	private Button mButton;
	private View view;
	private Context mCnt;

	@SuppressLint("InflateParams")
	public Dialog getInitial(Context vCnt, Button vBtn) {
		dialog = new Dialog(vCnt, R.style.FullScreenDialogTheme);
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
	 * setViewParam runs first because setViewClick and setBtnView read view and mLinearLayout,
	 * which it assigns.
	 */
	public void initWidget() {
		setViewParam();
		setViewClick();
		setBtnView();
	}

	public void setViewParam() {
		LayoutInflater inflater = (LayoutInflater) mCnt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_keyboard_en, null);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.keyboard_en_lin);
	}

	LinearLayout mLinearLayout;

	public void setViewClick() {

		RelativeLayout mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.keyboard_bg);
		mRelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}

	/**
	 * Rows of 10, 9 and 7 keys take letters 0–9 (A–J), 10–18 (K–S) and 19–25 (T–Z), covering all
	 * 26; only the last row gets a bottom margin.
	 */
	public void setBtnView() {
		setAddBtnToLinear(0, 10, false);
		setAddBtnToLinear(10, 9, false);
		setAddBtnToLinear(19, 7, true);
	}
	
	public static final String[] letters = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	/**
	 * Appends one horizontal row of vLength keys starting at letters[vStart] to mLinearLayout; for
	 * example, (10, 9, false) gives K through S. vStart+vLength must stay within 26.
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
			mKeyBoardBtn.setText(letters[vStart+i]);
			mKeyBoardBtn.setTextColor(mCnt.getResources().getColor(R.color.white));
			mKeyBoardBtn.setBackgroundResource(R.drawable.keyboard_btn_press);
			mKeyBoardBtn.setGravity(Gravity.CENTER);
			mKeyBoardBtn.setTextSize(Common.adjustFontSize(Common.SCREEN_WIDTH,Common.SCREEN_HEIGHT)+8);
			
			LayoutParams mparams = new LayoutParams((int)mCnt.getResources().getDimension(R.dimen.x94),(int)mCnt.getResources().getDimension(R.dimen.y120));
			// The left gap goes only before keys after the first, so the spacing lies between
			// keys.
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
				// The text is copied before dismissal; the dialog must have been built by
				// getInitial so that mButton and dialog are set.
				mButton.setText(vBtn.getText().toString());
				dialog.dismiss();
			}
		});
	}
}
