/*
 * Stand-in for the older charting library's MarkerView (com.obdelin.data, not served): the view a
 * chart shows over a selected value, inflated from the given layout; nothing selects values here.
 */
package com.obdelin.data.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }
}
