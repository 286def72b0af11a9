/*
 * Stand-in for the older charting library's PieChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws nothing.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.obdelin.data.data.PieData;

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

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public String getCenterText() {
        return mCenterText;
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
}
