/*
 * Shows three wheels side by side in a bottom dialog, each filled from its own list, with no wheel
 * depending on another. The Builder collects the layout, text style, row count and labels; build
 * hands them to the constructor, which lets BasePickerView inflate the layout and then adds and
 * styles the wheels. Selections are read only when returnData is called, and scrolling a wheel
 * reports nothing.
 */
package com.widget.pickcustom.mian;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aldato.b.R;
import com.widget.pickcustom.adapter.ArrayWheelAdapter;
import com.widget.pickcustom.lib.WheelView;
import com.widget.pickcustom.listen.CustomListener;

import java.util.List;

/**
 * Up to three independent wheels of options. returnData() reports the current positions to the
 * OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    /**
     * All three wheels always exist; setNPicker only hides the unused ones.
     */
    private final WheelView[] wheels = new WheelView[3];

    private OptionsPickerView(Builder builder) {
        // setLayoutRes must have been called first: otherwise layoutRes stays 0 and inflating it
        // fails.
        super(builder.context, builder.layoutRes, builder.customListener);
        optionsSelectListener = builder.optionsSelectListener;
        // The layout must hold a LinearLayout with this id; otherwise the cast or the first
        // addWheel throws.
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.optionspicker);
        String[] labels = {builder.label1, builder.label2, builder.label3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(container);
            // The text size is in dp and converted by WheelView, which also clamps the spacing
            // multiplier to between 1 and 2.
            wheels[i].setTextSize(builder.textSizeContent);
            wheels[i].setTextColorCenter(builder.textColorCenter);
            wheels[i].setTextColorOut(builder.textColorOut);
            wheels[i].setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheels[i].setItemsVisible(builder.itemsVisible);
            // An empty label becomes null, so the wheel reserves no width for one.
            wheels[i].setLabel(labels[i] == null || labels[i].length() == 0 ? null : labels[i]);
        }
    }

    /**
     * Each list fills one wheel; a null list hides its wheel.
     */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] items = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            if (items[i] == null) {
                // GONE wheels take no width, so the remaining wheels share it equally by weight.
                wheels[i].setVisibility(View.GONE);
            } else {
                wheels[i].setVisibility(View.VISIBLE);
                // Each call makes a fresh adapter and resets the wheel to its first item,
                // discarding earlier selections.
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items[i]));
                wheels[i].setCurrentItem(0);
            }
        }
    }

    public void setSelectOptions(int option1, int option2) {
        // Only the first two wheels can be preset; the values are stored as given and mapped into
        // range when read.
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
    }

    /**
     * Reports the current positions of the wheels (0 for a hidden one).
     */
    public void returnData() {
        if (optionsSelectListener != null) {
            // The View argument is always null here.
            optionsSelectListener.onOptionsSelect(position(0), position(1), position(2), null);
        }
    }

    private int position(int i) {
        // A hidden wheel reports 0 whatever its earlier position.
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getCurrentItem() : 0;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * These defaults match the ones WheelView starts with, so options left unset change
         * nothing.
         */
        private int textSizeContent = 18;
        private int textColorCenter = 0xff2a2a2a;
        private int textColorOut = 0xffa8a8a8;
        private float lineSpacingMultiplier = 1.6f;
        private int itemsVisible = 5;
        private String label1, label2, label3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /** The layout must hold a LinearLayout with id optionspicker. */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /** Number of rows the wheels show. */
        public Builder isItemsVisible(int itemsVisible) {
            // Sets itemsVisible, which together with the row height decides each wheel's measured
            // height.
            this.itemsVisible = itemsVisible;
            return this;
        }

        /** The picker always shows in a dialog. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public OptionsPickerView build() {
            // Each call creates a new picker with its own dialog and inflated layout.
            return new OptionsPickerView(this);
        }
    }
}
