/*
 * Stand-in for the older charting library kept under com.obdelin.data (not served): a chart is a
 * renderer, so this is a plain View that keeps the data and settings it is given, the members the
 * project calls only, and draws nothing.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdelin.data.components.Legend;
import com.obdelin.data.components.MarkerView;
import com.obdelin.data.data.ChartData;
import com.obdelin.data.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected String mDescription = "";
    protected String mNoDataText = "";
    protected String mNoDataTextDescription = "";
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected MarkerView mMarkerView;
    protected Highlight[] mIndicesToHighlight;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }
}
