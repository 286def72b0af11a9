/*
 * Shows exactly one adapter item at a time as its only child, filling the whole view. setSelection
 * is the single path that changes the item: it clamps the position, rebuilds the child from the
 * adapter using the old child as the convert view, and informs the indicator. Swipes, the
 * auto-flow timer, data changes and configuration changes all go through it. Touch handling takes
 * a gesture from the child once it moves horizontally past the touch slop, and picks the direction
 * when the finger lifts.
 */
package com.widget.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向轮播：每次显示适配器的一项，左右滑动切换上一项/下一项，可按时间间隔自动切到下一项，
 * 并把当前位置告诉指示器。
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private int mCurrentPosition = 0;
	/** 实际的图片数量，指示器按它画圆点 */
	private int mSideBuffer = 1;
	private long mTimeSpan = 3000;
	private boolean bAutoFlow = false;
	private CircleFlowIndicator mIndicator;
	private float mDownX;
	private boolean bDragging = false;
	private final int mTouchSlop;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-renders the current position, which setSelection clamps again if the item count
			// shrank.
			setSelection(mCurrentPosition);
		}
	};

	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			if (bAutoFlow) {
				// Because setSelection clamps, at the last item this keeps showing that item while
				// the runnable keeps rescheduling itself until stopAutoFlowTimer.
				setSelection(mCurrentPosition + 1);
				postDelayed(this, mTimeSpan);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		// The indicator asks for a new layout only here, so a later setmSideBuffer change shows in
		// its dot count only after it is next measured.
		mIndicator.setViewFlow(this);
	}

	public void startAutoFlowTimer() {
		bAutoFlow = true;
		// Removing any pending run first keeps repeated starts from stacking several timers.
		removeCallbacks(mAutoFlowRunnable);
		postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		bAutoFlow = false;
		removeCallbacks(mAutoFlowRunnable);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		if (mAdapter != null) {
			// The observer moves with the adapter, so a replaced adapter no longer triggers
			// re-renders here.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		setSelection(initialPosition);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/**
	 * 显示第 position 项（超出范围时取边界）
	 */
	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Example: with 5 items, position 7 shows item 4 and position -1 shows item 0.
		mCurrentPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		// The old child is taken before the children are removed and handed to getView for reuse.
		// The in-layout variants skip a layout request per call, so requestLayout is issued once
		// after the new child is added.
		View recycled = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViewsInLayout();
		View child = mAdapter.getView(mCurrentPosition, recycled, this);
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, 0, lp, true);
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			// The indicator receives the clamped adapter position, which it reduces modulo its dot
			// count.
			mIndicator.onSwitched(child, mCurrentPosition);
		}
	}

	public int getSelectedItemPosition() {
		return mCurrentPosition;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSelection(mCurrentPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are measured at exactly this view's size, matching the full-size placement in
		// onLayout.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			bDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel counts. Once it passes the slop, returning true routes the
			// rest of the gesture to onTouchEvent and cancels it for the child.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				bDragging = true;
			}
			break;
		}
		return bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			// Returning true for a down that no child consumed keeps the gesture's later events
			// coming here.
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			bDragging = false;
			// A swipe must travel more than a quarter of the width. At 1080px wide, a move left of
			// over 270px shows the next item, a move right of over 270px shows the previous one,
			// and shorter moves keep the current item.
			if (dx < -getWidth() / 4f) {
				setSelection(mCurrentPosition + 1);
			} else if (dx > getWidth() / 4f) {
				setSelection(mCurrentPosition - 1);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			bDragging = false;
			return true;
		}
		return true;
	}
}
