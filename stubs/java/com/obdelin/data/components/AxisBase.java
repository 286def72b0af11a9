/*
 * Stand-in for the older charting library's axis base (com.obdelin.data, not served): keeps the
 * grid and label settings; nothing is drawn.
 */
package com.obdelin.data.components;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected float mGridLineWidth = 1f;
    protected int mGridColor = 0xFFA0A0A0;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }
}
