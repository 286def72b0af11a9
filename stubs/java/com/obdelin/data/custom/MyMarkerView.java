/*
 * Stand-in for com.obdelin.data.custom.MyMarkerView, the marker shipped with the older charting
 * library (not served): the marker view inflated from the layout it is given.
 */
package com.obdelin.data.custom;

import android.content.Context;

import com.obdelin.data.components.MarkerView;

public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
