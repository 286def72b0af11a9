/*
 * Stand-in for the older charting library's BarChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws each entry as a filled bar in its colour, in the slot
 * of its x index, as long as its share of the largest value.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.obdelin.data.data.BarData;
import com.obdelin.data.data.BarDataSet;
import com.obdelin.data.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Bars stand up from the bottom; a HorizontalBarChart's lie from the left, the slots top down. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        boolean across = this instanceof HorizontalBarChart;
        float slot = (across ? getHeight() : getWidth()) / (float) mData.getXVals().size();
        float full = (across ? getWidth() : getHeight()) / maxVal();
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                float from = slot * (entries.get(i).getXIndex() + 0.1f), to = from + slot * 0.8f;
                float length = entries.get(i).getVal() * full;
                mPaint.setColor(set.getColor(i));
                if (across) {
                    canvas.drawRect(0, from, length, to, mPaint);
                } else {
                    canvas.drawRect(from, getHeight() - length, to, getHeight(), mPaint);
                }
            }
        }
    }
}
