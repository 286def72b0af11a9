/*
 * Stand-in for MPAndroidChart's LineDataProvider (not served).
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
