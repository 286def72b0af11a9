/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Chris Banes' Android-PullToRefresh,
 * not served). Only what the app calls: modes, the refresh listener, loading-label proxies,
 * setRefreshing/onRefreshComplete, and a plain pull gesture on the wrapped view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pulls never move anything here: the header and footer are plain text labels, shown or hidden at
 * once. Android-PullToRefresh instead scrolls the whole layout to reveal animated loading views,
 * and scrolls back smoothly when the refresh completes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullToRefresh() {
			return this != DISABLED;
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The texts of one loading view (header or footer), or of both through a proxy. */
	public static class LoadingLayout {
		private final TextView mView;
		/**
		 * These default labels are fixed strings in this stub, whereas Android-PullToRefresh reads
		 * its labels from its string resources.
		 */
		private CharSequence mPullLabel = "下拉刷新", mReleaseLabel = "松开刷新", mRefreshingLabel = "正在加载...", mUpdated;

		LoadingLayout(TextView view) {
			mView = view;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mUpdated = label;
		}

		public void setPullLabel(CharSequence label) {
			mPullLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			mReleaseLabel = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			mRefreshingLabel = label;
		}

		void show(CharSequence label) {
			mView.setText(mUpdated == null || mUpdated.length() == 0 ? label : label + "\n" + mUpdated);
			mView.setVisibility(View.VISIBLE);
		}

		void hide() {
			mView.setVisibility(View.GONE);
		}
	}

	private static class LoadingLayoutProxy extends LoadingLayout {
		private final LoadingLayout[] mLayouts;

		LoadingLayoutProxy(LoadingLayout... layouts) {
			super(null);
			mLayouts = layouts;
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout l : mLayouts) l.setLastUpdatedLabel(label);
		}

		@Override
		public void setPullLabel(CharSequence label) {
			for (LoadingLayout l : mLayouts) l.setPullLabel(label);
		}

		@Override
		public void setReleaseLabel(CharSequence label) {
			for (LoadingLayout l : mLayouts) l.setReleaseLabel(label);
		}

		@Override
		public void setRefreshingLabel(CharSequence label) {
			for (LoadingLayout l : mLayouts) l.setRefreshingLabel(label);
		}
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader, mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	/** Mode of the pull in progress, null when none. */
	private Mode mPulling;
	private float mDownY;
	private final int mTouchSlop;
	private final int mPullDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A pull counts here once the finger has travelled a fixed 60 dp. Android-PullToRefresh
		// instead damps the pull by a friction factor and compares it with the loading view's
		// size.
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(newLabel(context));
		mFooter = new LoadingLayout(newLabel(context));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader.mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter.mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView newLabel(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(View.GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (includeStart && includeEnd) return new LoadingLayoutProxy(mHeader, mFooter);
		if (includeStart) return new LoadingLayoutProxy(mHeader);
		if (includeEnd) return new LoadingLayoutProxy(mFooter);
		return new LoadingLayoutProxy();
	}

	public final boolean isHeaderShown() {
		return mCurrentMode == Mode.PULL_FROM_START;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Starts a refresh from the current mode's end (the header, for BOTH) and calls the listener. */
	public final void setRefreshing() {
		if (!mRefreshing) startRefresh(mCurrentMode);
	}

	public final void onRefreshComplete() {
		if (!mRefreshing) return;
		mRefreshing = false;
		mHeader.hide();
		mFooter.hide();
		mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
	}

	private void startRefresh(Mode from) {
		mRefreshing = true;
		mCurrentMode = from;
		LoadingLayout l = from == Mode.PULL_FROM_END ? mFooter : mHeader;
		l.show(l.mRefreshingLabel);
		if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mMode.permitsPullToRefresh() || mRefreshing) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
				mPulling = Mode.PULL_FROM_START;
			} else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
				mPulling = Mode.PULL_FROM_END;
			}
			break;
		}
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPulling == null) return false;
		float dy = Math.abs(ev.getY() - mDownY);
		LoadingLayout l = mPulling == Mode.PULL_FROM_END ? mFooter : mHeader;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			l.show(dy >= mPullDistance ? l.mReleaseLabel : l.mPullLabel);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode from = mPulling;
			mPulling = null;
			if (ev.getAction() == MotionEvent.ACTION_UP && dy >= mPullDistance) {
				startRefresh(from);
			} else {
				l.hide();
			}
			return true;
		}
		return true;
	}
}
