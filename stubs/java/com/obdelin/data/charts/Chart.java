/*
 * Stand-in for the older charting library kept under com.obdelin.data (not served): a plain View
 * that keeps the data and settings it is given, the members the project calls only; each kind of
 * chart draws its entries in their colours, scaled to the view, with no axes, labels, legend,
 * touch or animation.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obdelin.data.components.Legend;
import com.obdelin.data.components.MarkerView;
import com.obdelin.data.data.ChartData;
import com.obdelin.data.data.DataSet;
import com.obdelin.data.data.Entry;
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
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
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

    /** The largest value of the data, drawn at the far end of the view (1 when none is above 0). */
    protected float maxVal() {
        float max = 0;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max > 0 ? max : 1;
    }
}
