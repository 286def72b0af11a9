/*
 * Stand-in for the older charting library's BarData (com.obdelin.data, not served).
 */
package com.obdelin.data.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
