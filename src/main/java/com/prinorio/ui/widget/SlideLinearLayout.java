package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root layout of the screens: while sliding is enabled, a fast rightward fling anywhere on it goes
 * back (see SlideGestureListener). The fling is watched in dispatchTouchEvent, so the children
 * still get every touch.
 */
public class SlideLinearLayout extends LinearLayout {

	private GestureDetector gestureDetector;
	private boolean enableSlide = true;

	public SlideLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new SlideGestureListener(context));
	}

	public void enableSlide(boolean enable) {
		this.enableSlide = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (enableSlide) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Converts dp to pixels with the system display metrics, for callers without a context.
	 */
	public static float applyDimension(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				Resources.getSystem().getDisplayMetrics());
	}
}
