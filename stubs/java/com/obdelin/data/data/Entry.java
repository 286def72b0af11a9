/*
 * Stand-in for the older charting library's Entry (com.obdelin.data, not served): one value at an
 * x index.
 */
package com.obdelin.data.data;

public class Entry {

    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
