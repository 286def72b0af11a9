/*
 * Stand-in for MPAndroidChart's LineDataProvider (not served).
 */
package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * Declares nothing, unlike MPAndroidChart's LineDataProvider, which gives the chart's line data.
 */
public interface LineDataProvider {
}
