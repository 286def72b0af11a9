package com.obdelin.data.utils;

import com.obdelin.data.data.Entry;

/**
 * Interface that allows custom coloring of entries inside the chart.
 * 
 */
public interface ColorFormatter {

    /**
     * Returns the color to use for the given entry.
     * 
     * @param e
     * @param dataSetIndex
     * @return
     */
    public int getColor(Entry e, int dataSetIndex);
}
