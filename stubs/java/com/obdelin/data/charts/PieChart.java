/*
 * Stand-in for the older charting library's PieChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws the entries of its data set as filled slices in
 * proportion, in their colours, from the rotation angle on.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.obdelin.data.data.Entry;
import com.obdelin.data.data.PieData;
import com.obdelin.data.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private int mTransparentCircleColor;
    private int mTransparentCircleAlpha;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private String mCenterText;
    private Typeface mCenterTextTypeface;
    private int mCenterTextColor;
    private float mCenterTextSize;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * This is stored only: this stub handles no touch, so the pie never turns under a finger,
     * unlike the library's chart.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextTypeface = t;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    /**
     * Only the slices are drawn, from mRotationAngle onward. The hole, transparent circle, centre
     * text and percent values set above are kept but never drawn, so this pie is solid with no
     * labels. The library's pie draws the hole and centre text by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSets().get(0);
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        float size = Math.min(getWidth(), getHeight()), angle = mRotationAngle;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360 * entries.get(i).getVal() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
