/*
 * Stand-in for the older charting library's HorizontalBarChart (com.obdelin.data, not served): a
 * bar chart laid on its side; BarChart draws its bars across.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
