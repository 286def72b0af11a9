/*
 * Stand-in for net.simonvt.numberpicker.NumberPicker (SimonVT's back-port of the number picker,
 * not served): hands on to android.widget.NumberPicker with the members PickDialog calls.
 */
package net.simonvt.numberpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	/**
	 * The fork's divider and item-background drawables have no counterpart in the platform picker;
	 * only the divider height (in px) is passed on, where the platform allows it (API 29+).
	 */
	public void setDivider(int dividerRes, int itemBackgroundRes, int itemBackgroundPressedRes, int dividerHeight) {
		if (Build.VERSION.SDK_INT >= 29) {
			setSelectionDividerHeight(dividerHeight);
		}
	}
}
