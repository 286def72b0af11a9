/*
 * Stand-in for the older charting library's LineChart (com.obdelin.data, not served): a plain View
 * that keeps its data and settings and draws each data set as its points joined in the set's
 * colour, x by index across the x labels, y from 0 up to the largest value.
 */
package com.obdelin.data.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.obdelin.data.data.Entry;
import com.obdelin.data.data.LineData;
import com.obdelin.data.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float line = 3 * getResources().getDisplayMetrics().density;
        float step = (getWidth() - 2 * line) / Math.max(mData.getXVals().size() - 1, 1);
        float high = (getHeight() - 2 * line) / maxVal();
        mPaint.setStrokeWidth(line);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            List<Entry> entries = set.getYVals();
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1), b = entries.get(i);
                canvas.drawLine(line + a.getXIndex() * step, getHeight() - line - a.getVal() * high,
                        line + b.getXIndex() * step, getHeight() - line - b.getVal() * high, mPaint);
            }
        }
    }
}
