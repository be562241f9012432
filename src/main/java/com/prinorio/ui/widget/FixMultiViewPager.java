package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.prinorio.util.JLog;

/**
 * ViewPager for the image viewer. A second finger lifted during a drag can make ViewPager read a
 * pointer index that no longer exists; that IllegalArgumentException is caught and the event
 * dropped instead of crashing.
 */
public class FixMultiViewPager extends ViewPager {

	private static final String TAG = "FixMultiViewPager";

	public FixMultiViewPager(Context context) {
		super(context);
	}

	public FixMultiViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			JLog.e(TAG, "onTouchEvent " + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			JLog.e(TAG, "onInterceptTouchEvent " + e.getMessage());
		}
		return false;
	}
}
