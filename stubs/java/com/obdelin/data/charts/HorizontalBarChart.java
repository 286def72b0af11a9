/*
 * Stand-in for the older charting library's HorizontalBarChart (com.obdelin.data, not served): a
 * bar chart laid on its side; keeps its data and draws nothing.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
