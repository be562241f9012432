/*
 * Adds a one-time entry animation for list rows to a BaseAdapter whose own count, item and view
 * methods return empty defaults, so a subclass must override them to show anything. setAnimate
 * starts a view from a tilted, lowered pose and animates it to its resting pose. It records each
 * animated position in booleanArray so that scrolling back does not replay the animation.
 * putBooleanArrays and clearBooleanArray reset that record, and the setters change the poses,
 * timing and interpolator used by later calls.
 */
package com.prinorio.ui.adapter;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

public class GameListBaseAdapter extends BaseAdapter {

	/**
	 * Start pose is 45 pixels lower and tilted 70 degrees about the X axis; the fields below give
	 * the end pose, reached over 600 ms after a 100 ms delay.
	 */
	private float viewTranslationX = 0, viewTranslationY = 45;
	private float viewRotationX = 70;
	private float rotationX = 0, rotationY = 0;
	private float translationX = 0, translationY = 0;
	private float scaleX = 1.0f, scaleY = 1F;
	private long duration = 600L;
	private long startDelay = 100L;

	private SparseBooleanArray booleanArray = new SparseBooleanArray();
	private DecelerateInterpolator interpolator = new DecelerateInterpolator();

	public GameListBaseAdapter() {
		super();
	}

	public void clearBooleanArray() {
		if (booleanArray == null) {
			return;
		}
		booleanArray.clear();
	}

	public void putBooleanArrays(int pos) {
		if (booleanArray == null) {
			return;
		}

		clearBooleanArray();

		if (pos > 0) {
			// Marks positions 0 to pos-2 as already animated, e.g. pos 5 marks 0 through 3 so
			// animation begins at position 4; pos 0 or 1 marks nothing.
			for (int i = 0; i < pos - 1; i++) {
				booleanArray.put(i, true);
			}
		}

	}

	public void setAnimate(View view, int position) {
		if (view == null) {
			return;
		}

		// Positions never recorded read as false; the animation runs only on API level 14 and
		// above, so older devices show rows without it.
		if (!booleanArray.get(position) && Build.VERSION.SDK_INT >= 14) {
			view.setTranslationX(viewTranslationX);
			view.setTranslationY(viewTranslationY);
			view.setRotationX(viewRotationX);
			view.animate().rotationX(rotationX)
					.rotationY(rotationY).translationX(translationX)
					.translationY(translationY).setDuration(duration)
					.scaleX(scaleX).scaleY(scaleY).setInterpolator(interpolator)
					.setStartDelay(startDelay).start();
			booleanArray.put(position, true);
		}
	}

	public void setInterpolator(DecelerateInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setViewTranslationX(float viewTranslationX) {
		this.viewTranslationX = viewTranslationX;
	}

	public void setViewTranslationY(float viewTranslationY) {
		this.viewTranslationY = viewTranslationY;
	}

	public void setViewRotationX(float viewRotationX) {
		this.viewRotationX = viewRotationX;
	}

	public void setRotationX(float rotationX) {
		this.rotationX = rotationX;
	}

	public void setRotationY(float rotationY) {
		this.rotationY = rotationY;
	}

	public void setTranslationX(float translationX) {
		this.translationX = translationX;
	}

	public void setTranslationY(float translationY) {
		this.translationY = translationY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
