/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (not served): a plain
 * View that keeps the data and settings it is given, the members the project calls only, and draws
 * each data set as its points joined in the set's colour, scaled to the view; no axes, labels,
 * legend, touch or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private LineData mData;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private int mAnimateXMillis;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * The flags are only kept: this view handles no touch, so drag, scale and pinch zoom never
     * happen whatever is set.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Nothing is animated; the duration is only kept. */
    public void animateX(int durationMillis) {
        mAnimateXMillis = durationMillis;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Lets the chart take in changed data: here only a redraw request. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Each set's entries joined in order, the x and y range of all entries filling the view. */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, where the library shows its no-data text.
        if (mData == null) {
            return;
        }
        RectF range = null;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (range == null) {
                    range = new RectF(e.getX(), e.getY(), e.getX(), e.getY());
                }
                range.union(e.getX(), e.getY());
            }
        }
        if (range == null) {
            return;
        }
        float line = 3 * getResources().getDisplayMetrics().density;
        // Scale comes from the entries alone, so an axis minimum or maximum set on the axes has no
        // effect here, unlike in the library.
        float w = (getWidth() - 2 * line) / Math.max(range.width(), 1e-6f);
        float h = (getHeight() - 2 * line) / Math.max(range.height(), 1e-6f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = line + (e.getX() - range.left) * w, y = getHeight() - line - (e.getY() - range.top) * h;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
        }
    }
}
