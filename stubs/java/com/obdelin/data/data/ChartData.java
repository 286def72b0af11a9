/*
 * Stand-in for the older charting library's ChartData (com.obdelin.data, not served): the x labels
 * and data sets of a chart with their value text settings.
 */
package com.obdelin.data.data;

import android.graphics.Typeface;

import com.obdelin.data.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected float mValueTextSize;
    protected int mValueTextColor;
    protected Typeface mValueTypeface;
    protected ValueFormatter mValueFormatter;
    protected boolean mHighlightEnabled = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public ChartData(List<String> xVals, T dataSet) {
        mXVals = xVals;
        mDataSets = new ArrayList<T>();
        mDataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * These value text settings are stored only, since no chart stub draws value labels. The
     * library's charts draw each value with them.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}
