/*
 * Stand-in for the older charting library's LineDataSet (com.obdelin.data, not served).
 */
package com.obdelin.data.data;

import com.obdelin.data.components.YAxis.AxisDependency;

import java.util.List;

/**
 * Stores the axis, line, circle and fill settings as given; nothing in this stub reads them back.
 */
public class LineDataSet extends DataSet<Entry> {

    private AxisDependency mAxisDependency = AxisDependency.LEFT;
    private float mLineWidth = 1f;
    private float mCircleSize = 3f;
    private int mCircleColor;
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setAxisDependency(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }
}
