/*
 * Stand-in for the older charting library's bar/line chart base (com.obdelin.data, not served):
 * keeps the axes and settings it is given; the axes are not drawn.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.obdelin.data.components.XAxis;
import com.obdelin.data.components.YAxis;
import com.obdelin.data.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected int mMaxVisibleCount = 100;
    protected boolean mDrawGridBackground = true;
    protected boolean mPinchZoom;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * These setters only store the flag, and nothing in this stub reads it; in the library's
     * charts they govern grid background drawing, zoom and dragging.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }
}
