/*
 * Stand-in for the older charting library's PieData (com.obdelin.data, not served): one data set.
 */
package com.obdelin.data.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
