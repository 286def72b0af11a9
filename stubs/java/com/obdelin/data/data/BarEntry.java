/*
 * Stand-in for the older charting library's BarEntry (com.obdelin.data, not served).
 */
package com.obdelin.data.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
