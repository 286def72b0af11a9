/*
 * Stand-in for the older charting library's XAxis (com.obdelin.data, not served).
 */
package com.obdelin.data.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setSpaceBetweenLabels(int space) {
        mSpaceBetweenLabels = space;
    }
}
