/*
 * Stand-in for the older charting library's LineData (com.obdelin.data, not served).
 */
package com.obdelin.data.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
