/*
 * Draws one dot per entry reported by the attached ViewFlow's getViewsCount. The dot at the
 * current index uses the active paint and the rest use the inactive paint. ViewFlow calls
 * onSwitched after every selection change, and onSwitched folds the adapter position onto the dot
 * count.
 */
package com.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播的圆点指示器：每张图一个圆点，当前一张实心。
 */
public class CircleFlowIndicator extends View {

	private ViewFlow mViewFlow;
	private int mCurrent = 0;
	private final float mRadius;
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp in pixels. Dots are 2r wide with 2r gaps, so their centres sit 4r
		// apart in onDraw.
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPaintActive.setColor(0xffffffff);
		mPaintInactive.setColor(0x80ffffff);
	}

	public void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	/**
	 * 轮播切换到 position（适配器位置）时调用
	 */
	public void onSwitched(View view, int position) {
		int count = getCount();
		// Example: with five dots, position 7 highlights dot 2. The zero check avoids a modulo by
		// zero before a ViewFlow is attached.
		mCurrent = count == 0 ? 0 : position % count;
		invalidate();
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Example at density 2 (r = 6px) with 5 dots: 5 * 12 + 4 * 12 = 108px, plus horizontal
		// padding. With no dots the width is just the padding.
		int w = (int) (getPaddingLeft() + getPaddingRight() + count * mRadius * 2 + Math.max(0, count - 1) * mRadius * 2);
		int h = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		float cy = getPaddingTop() + mRadius;
		for (int i = 0; i < count; i++) {
			float cx = getPaddingLeft() + mRadius + i * mRadius * 4;
			canvas.drawCircle(cx, cy, mRadius, i == mCurrent ? mPaintActive : mPaintInactive);
		}
	}
}
