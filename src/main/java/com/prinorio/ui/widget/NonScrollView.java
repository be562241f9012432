/*
 * A ScrollView that tells an OnScrollListener when the user starts scrolling and, by polling the
 * scroll position, when scrolling has settled. Each drag move reports a start and begins polling
 * every newCheck ms. Once two samples match, stopTask is scheduled delayCheck ms later to report
 * the stop.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NonScrollView extends ScrollView {
	private static final String TAG = "NonScrollView";
	private OnScrollListener onScrollListener;

	public NonScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NonScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NonScrollView(Context context) {
		this(context, null);
	}
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// Runs on every move event, so onScrollStarted fires many times during one drag.
			this.startScrollerTask();
			if (onScrollListener != null) {
				onScrollListener.onScrollStarted();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return super.onTouchEvent(ev);
	}

	private int initialPosition = 0;

	private int newCheck = 100;
	private int delayCheck = 1000;

	private Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newPosition = getScrollY();
			// Matching samples mean the view has stopped; removing stopTask first keeps just one
			// stop report pending.
			if (initialPosition - newPosition == 0) {
				// has stopped
				NonScrollView.this.removeCallbacks(stopTask);
				NonScrollView.this.postDelayed(stopTask, delayCheck);
			} else {
				initialPosition = getScrollY();
				NonScrollView.this.postDelayed(scrollerTask, newCheck);
			}
		}
	};

	private Runnable stopTask = new Runnable() {
		@Override
		public void run() {
			if (onScrollListener != null) {
				onScrollListener.onScrollStopped();
			}
		}
	};

	private void startScrollerTask() {
		initialPosition = getScrollY();
		NonScrollView.this.postDelayed(scrollerTask, newCheck);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	public interface OnScrollListener {
		public void onScrollStarted();

		public void onScrollStopped();
	}
}
