/*
 * Draws a ring in the top-left square of the view: a grey full circle first, then a coloured arc
 * with round ends on top, starting at 12 o'clock and sweeping clockwise by the stored fraction.
 * setPointPercent stores the fraction and asks for a redraw.
 */
package com.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aldato.b.R;

/**
 * 评分圆环：灰色底环上按百分比（0~1）画出彩色圆弧，从顶部顺时针。
 */
public class PercentRoud extends View {

    private float fPercent = 0;
    private final Paint mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PercentRoud(Context context) {
        this(context, null);
    }

    public PercentRoud(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, shared by both rings: at density 3 that is 18 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mPaintBg.setStyle(Paint.Style.STROKE);
        mPaintBg.setStrokeWidth(stroke);
        mPaintBg.setColor(0xffe5e5ee);
        mPaintArc.setStyle(Paint.Style.STROKE);
        mPaintArc.setStrokeWidth(stroke);
        mPaintArc.setStrokeCap(Paint.Cap.ROUND);
        mPaintArc.setColor(getResources().getColor(R.color.color_6E69FB));
    }

    /**
     * @param percent 0~1
     */
    public void setPointPercent(float percent) {
        fPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaintBg.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the whole stroke inside the view: in a 300 px square
        // with an 18 px stroke the ring's centre line runs on the rectangle from 9 to 291.
        mRect.set(half, half, size - half, size - half);
        canvas.drawArc(mRect, 0, 360, false, mPaintBg);
        // -90 degrees is the top; a fraction of 0.75 sweeps 270 degrees and ends at 9 o'clock.
        canvas.drawArc(mRect, -90, 360 * fPercent, false, mPaintArc);
    }
}
