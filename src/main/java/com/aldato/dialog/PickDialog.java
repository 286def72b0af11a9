/*
 * Builds a bottom-anchored, full-width dialog with a wheel picker that lists the type names in
 * Common.AServerBeans and writes the confirmed name into the caller's button. getDialog fills the
 * static strings array and picks a starting row into the static mIndex. It then wires three
 * listeners: the wheel updates mIndex as it turns, the confirm button copies strings[mIndex] to
 * the button and dismisses, and a tap on the surrounding layout dismisses without writing. Both
 * static fields outlive each dialog, so the most recent getDialog call decides what any open
 * dialog's confirm button reads.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

import net.simonvt.numberpicker.NumberPicker;

public class PickDialog {
	static String[] strings;
	static int mIndex = 0;

	@SuppressLint("InflateParams")
	public static Dialog getDialog(Context context, final Button textView) {
		final Dialog dialog = new Dialog(context, R.style.FullScreenDialogTheme);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_number, null);

		// There is one entry per bean, in list order, so a picker row index is also an index into
		// Common.AServerBeans.
		strings = new String[Common.AServerBeans.size()];
		for (int i = 0; i < Common.AServerBeans.size(); i++) {

			strings[i] = Common.AServerBeans.get(i).getTypeName();
		}
		// preselect the standard type if present
		for (int i = 0; i < Common.AServerBeans.size(); i++) {
			// The first match wins. With no match, mIndex keeps its previous value while in range.
			if ("标准".equals(Common.AServerBeans.get(i).getTypeName())) {
				mIndex = i;
				break;
			}

		}
		// mIndex is static and may still hold a row from an earlier, longer list; for example, a
		// leftover 5 with only 3 names now fails this check and restarts at 0.
		if (mIndex >= strings.length) {
			mIndex = 0;
		}
		NumberPicker np = (NumberPicker) view
				.findViewById(R.id.dialog_number_numberPicker);

		np.setDivider(R.drawable.line, R.drawable.item_background_holo_light,
				R.drawable.item_background_holo_light_up, 1);

		// The list must not be empty: the maximum would become -1, below the minimum of 0.
		np.setMaxValue(strings.length - 1);
		np.setMinValue(0);
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		np.setDisplayedValues(strings);
		np.setValue(mIndex);
		np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				// Storing the row here lets it carry into the next dialog when no name matches the
				// preselect loop.
				mIndex = newVal;
			}
		});

		((Button) view.findViewById(R.id.dialog_number_sure))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						textView.setText(strings[mIndex]);
						dialog.dismiss();
					}
				});

		((RelativeLayout) view.findViewById(R.id.RelativeLayout1))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissing here leaves the button text unchanged, though mIndex keeps
						// whatever row the wheel was turned to.
						dialog.dismiss();
					}
				});
		((RelativeLayout) view.findViewById(R.id.RelativeLayout1))
				.getBackground().setAlpha(180);

		Common.setBtnTounchBlueToHigth(((Button) view
				.findViewById(R.id.dialog_number_sure)));

		dialog.setContentView(view);
		((Button) view.findViewById(R.id.dialog_number_sure))
				.setTextSize(Common.adjustFontSize(Common.SCREEN_WIDTH,
						Common.SCREEN_HEIGHT) + 6);
		return dialog;

	}
}
