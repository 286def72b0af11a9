/*
 * Stand-in for the older charting library's component base (com.obdelin.data, not served): keeps
 * the text settings of a legend or an axis; nothing is drawn.
 */
package com.obdelin.data.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected Typeface mTypeface;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
