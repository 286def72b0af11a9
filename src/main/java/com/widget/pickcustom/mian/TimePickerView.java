/*
 * Builds a three-wheel year/month/day picker whose choices stay inside a start and end date. The
 * Builder collects styling, labels, cyclic flags, the range and the initial date. The private
 * constructor creates the wheels in the layout's timepicker container, fills the year wheel from
 * the range, and then fills the month and day wheels from the selected year and month. Each
 * wheel's listener rebuilds the wheels below it in the order year, month, day, because each
 * adapter's bounds depend on the values above it. It then writes the result into the shared date
 * Calendar and reports it.
 */
package com.widget.pickcustom.mian;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aldato.b.R;
import com.widget.pickcustom.adapter.NumericWheelAdapter;
import com.widget.pickcustom.lib.WheelView;
import com.widget.pickcustom.listen.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels within a date range. Each change the user makes on a wheel is
 * reported with the resulting date to OnTimeSelectListener.OnTimeSelectData; the time of day comes
 * from the date set with setDate.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);

        void OnTimeSelectData(Date date, View v);
    }

    private final OnTimeSelectListener timeSelectListener;
    /**
     * Working copy of the picked date. Only its year, month and day fields are ever changed, so
     * the hour, minute and second stay as they came from setDate or from the current time.
     */
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final WheelView wvYear, wvMonth, wvDay;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        timeSelectListener = builder.timeSelectListener;
        // Cloned so that moving the wheels never changes the Calendar the caller passed to
        // setDate.
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        // The range Calendars are kept as given rather than copied, so the caller's objects are
        // read each time an adapter is rebuilt.
        startDate = builder.startDate;
        endDate = builder.endDate;

        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.timepicker);
        container.setBackgroundColor(builder.bgColor);
        // The wheels are added to the container in year, month, day order and also kept in an
        // array, so the styling loop can index builder.cyclic and builder.labels by position.
        WheelView[] wheels = {wvYear = addWheel(container), wvMonth = addWheel(container), wvDay = addWheel(container)};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextSize(builder.textSizeContent);
            wheels[i].setTextColorCenter(builder.textColorCenter);
            wheels[i].setTextColorOut(builder.textColorOut);
            wheels[i].setDividerColor(builder.dividerColor);
            wheels[i].setDividerType(builder.dividerType);
            wheels[i].setCyclic(builder.cyclic[i]);
            wheels[i].setLabel(builder.labels[i]);
        }

        int year = date.get(Calendar.YEAR);
        wvYear.setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR)));
        // The index is the year's offset from the start year; for example, 2024 in a 2020 to 2030
        // range is item 4. Unlike the month and day, this index is not clamped, so the initial
        // date's year needs to lie inside the range.
        wvYear.setCurrentItem(year - startDate.get(Calendar.YEAR));
        // Calendar months run from 0 while the wheel shows 1 to 12. The month adapter must be
        // built after the year adapter because it reads the selected year.
        setMonthAdapter(date.get(Calendar.MONTH) + 1);
        setDayAdapter(date.get(Calendar.DAY_OF_MONTH));

        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The old month and day values are read before their adapters are replaced, so the
                // previous choice is kept when it still fits the new bounds. The month is rebuilt
                // before the day because setDayAdapter reads the month wheel.
                setMonthAdapter(getValue(wvMonth));
                setDayAdapter(getValue(wvDay));
                onDateChanged();
            }
        });
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the day bounds depend on the month, so the year wheel is left as it is.
                setDayAdapter(getValue(wvDay));
                onDateChanged();
            }
        });
        wvDay.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onDateChanged();
            }
        });
    }

    /**
     * Answers the number shown on the selected item, not the item's index. The adapters here start
     * at min and are positioned with value - min, so item 0 of a month wheel that starts at 5
     * answers 5.
     */
    private static int getValue(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /**
     * True when c falls in the given year and, unless month is 0, in the given 1-based month.
     * Passing 0 makes it a year-only test, which is what setMonthAdapter needs.
     */
    private static boolean same(Calendar c, int year, int month) {
        return c.get(Calendar.YEAR) == year && (month == 0 || c.get(Calendar.MONTH) + 1 == month);
    }

    /** Months of the current year inside the range; keeps the given month where it can. */
    private void setMonthAdapter(int month) {
        int year = getValue(wvYear);
        // The month range narrows only in the range's first and last years. For example, with a
        // start in May 2023 and 2023 selected, min is 5, and a requested month of 3 is clamped to
        // 5, which is item 0.
        int min = same(startDate, year, 0) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int max = same(endDate, year, 0) ? endDate.get(Calendar.MONTH) + 1 : 12;
        wvMonth.setAdapter(new NumericWheelAdapter(min, max));
        wvMonth.setCurrentItem(Math.max(min, Math.min(month, max)) - min);
    }

    /** Days of the current month inside the range; keeps the given day where it can. */
    private void setDayAdapter(int day) {
        int year = getValue(wvYear);
        int month = getValue(wvMonth);
        Calendar c = Calendar.getInstance();
        // clear() drops the current time and leftover fields, and the day is set to 1, so
        // getActualMaximum measures exactly the chosen month.
        c.clear();
        c.set(year, month - 1, 1);
        // Example: with a range starting 10 Feb 2024 and 2024-02 selected, min is 10 and max is 29
        // for that leap February. A requested day of 31 becomes 29, which is item 19.
        int min = same(startDate, year, month) ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int max = same(endDate, year, month) ? endDate.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericWheelAdapter(min, max));
        wvDay.setCurrentItem(Math.max(min, Math.min(day, max)) - min);
    }

    private void onDateChanged() {
        // The month is turned back into Calendar's 0-based field. The day fits the month because
        // setDayAdapter bounded it by getActualMaximum.
        date.set(getValue(wvYear), getValue(wvMonth) - 1, getValue(wvDay));
        if (timeSelectListener != null) {
            // No view is at hand here, so null is passed as the View argument.
            timeSelectListener.OnTimeSelectData(date.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private int textSizeContent = 18;
        private int textColorCenter = 0xff2a2a2a;
        private int textColorOut = 0xffa8a8a8;
        private int dividerColor = 0xffd5d5d5;
        private WheelView.DividerType dividerType = WheelView.DividerType.FULL;
        private int bgColor = 0xffffffff;
        /**
         * Six slots, one per wheel kind from year to second. The constructor reads only the first
         * three.
         */
        private boolean[] cyclic = new boolean[6];
        private String[] labels = new String[6];
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Only YEAR_MONTH_DAY is offered. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /** The layout must hold a LinearLayout with id timepicker. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Per wheel: year, month, day, hour, minute, second. */
        public Builder isCyclic(boolean year, boolean month, boolean day, boolean hours, boolean minutes, boolean seconds) {
            this.cyclic = new boolean[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Per wheel: year, month, day, hour, minute, second. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * setRangDate must be called before this, since the constructor reads both range Calendars
         * without a null check. setDate is optional and defaults to the current time.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
