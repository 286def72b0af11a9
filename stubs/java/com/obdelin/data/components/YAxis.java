/*
 * Stand-in for the older charting library's YAxis (com.obdelin.data, not served): keeps the range,
 * label count and formatter it is given.
 */
package com.obdelin.data.components;

import com.obdelin.data.utils.ValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private ValueFormatter mValueFormatter;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpacePercentTop = 10f;
    private float mCustomAxisMax = Float.NaN;
    private float mCustomAxisMin = Float.NaN;

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /**
     * The drawing stubs never read this range and always scale to the largest value. In the
     * library, a set axis maximum or minimum fixes the scale.
     */
    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }
}
