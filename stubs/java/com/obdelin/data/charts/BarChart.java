/*
 * Stand-in for the older charting library's BarChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws nothing.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.obdelin.data.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }
}
