/*
 * Turns a fast rightward fling into a back press on the hosting Activity. onDown returns true so
 * GestureDetector keeps the gesture, and onFling compares velocities against thresholds that the
 * constructor gets from SlideLinearLayout.applyDimension.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
	public SlideGestureListener(Context ctx) {
		super();
		this.ctx = ctx;
		floatX = SlideLinearLayout.applyDimension(200);
		floatY = SlideLinearLayout.applyDimension(300);
	}

	private float floatX;
	private float floatY;

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	private Context ctx;

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
								 float velocityX, float velocityY) {

		float absVeloY = Math.abs(velocityY);

		// A leftward fling has a negative velocityX and never passes. Vertical speed must also
		// stay under floatY, so diagonal flings are ignored.
		if (velocityX > floatX && ctx instanceof Activity
				&& absVeloY < floatY) {
			Activity act = (Activity) ctx;
			if (!act.isFinishing()) {
				act.onBackPressed();
			}
		}
		return super.onFling(e1, e2, velocityX, absVeloY);
	}
}
