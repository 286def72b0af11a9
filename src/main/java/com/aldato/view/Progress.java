/*
 * Custom view that draws a ring: a full background circle, then an arc from the top proportional
 * to progress over max, then the percentage centred inside. setProgress clamps the value and
 * requests a redraw from any thread. The colour, size and width setters do not redraw, so their
 * changes show at the next draw.
 */
package com.aldato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色圆环上按 progress/max 画出进度弧，中间显示百分比。
 */
public class Progress extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int max = 100;
	private int progress;
	private int cricleColor = Color.LTGRAY;
	private int cricleProgressColor = Color.BLUE;
	private int textColor = Color.GRAY;
	private float textSize = 15;
	private float roundWidth = 10;

	public Progress(Context context) {
		super(context);
	}

	public Progress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the width minus half the stroke, which keeps the stroke inside the
		// view horizontally.
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(roundWidth);
		mPaint.setColor(cricleColor);
		canvas.drawCircle(centre, getHeight() / 2f, radius, mPaint);
		mPaint.setColor(cricleProgressColor);
		RectF oval = new RectF(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
		// A start angle of -90 is twelve o'clock, and the sweep is proportional, e.g. 25 of 100
		// gives 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * progress / max, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setColor(textColor);
		mPaint.setTextSize(textSize);
		// The percentage is truncated, e.g. 2 of 3 shows 66%.
		String text = (int) (100f * progress / max) + "%";
		// The baseline sits half the text size below centre so the digits sit roughly in the
		// middle.
		canvas.drawText(text, centre - mPaint.measureText(text) / 2, getHeight() / 2f + textSize / 2, mPaint);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/** 超过 max 时按 max 显示 */
	public synchronized void setProgress(int progress) {
		// Also clamps below zero, and max is read under the same lock that setMax uses.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public int getCricleColor() {
		return cricleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
}
