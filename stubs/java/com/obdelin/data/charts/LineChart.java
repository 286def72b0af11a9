/*
 * Stand-in for the older charting library's LineChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws nothing.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.obdelin.data.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
