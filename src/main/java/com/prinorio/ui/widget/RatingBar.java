/*
 * Draws five stars in a row, sized from the view's measured height. Each star is painted first in
 * the empty grey, then in the fill colour clipped to its filled fraction. setStar stores a clamped
 * score and invalidates. onMeasure derives the width from the height, and onDraw rebuilds the star
 * path for the current size on each pass.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Read-only row of five stars filled up to the given score; 3.5 fills three and a half stars.
 */
public class RatingBar extends View {

	private static final int STAR_COUNT = 5;
	private static final int FILL_COLOR = Color.rgb(0xff, 0xb4, 0x00);
	private static final int EMPTY_COLOR = Color.rgb(0xdd, 0xdd, 0xdd);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path starPath = new Path();
	private float star;
	private int defaultStarSize;
	private int starSpace;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultStarSize = dp(14);
		starSpace = dp(3);
	}

	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Score from 0 to 5; values outside are clamped.
	 */
	public void setStar(float star) {
		this.star = Math.max(0, Math.min(STAR_COUNT, star));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(defaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		// Star size follows the resolved height, so an exact layout height scales the stars; with
		// wrap_content it is 14dp. For example, a height of 20px with no padding and a 3px space
		// gives a width of 5*20 + 4*3 = 112px.
		int starSize = height - getPaddingTop() - getPaddingBottom();
		int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = getHeight() - getPaddingTop() - getPaddingBottom();
		if (size <= 0) {
			return;
		}
		buildStar(size);
		float left = getPaddingLeft();
		for (int i = 0; i < STAR_COUNT; i++) {
			canvas.save();
			canvas.translate(left, getPaddingTop());
			paint.setColor(EMPTY_COLOR);
			canvas.drawPath(starPath, paint);
			// Fraction of star i to fill: with star at 3.5, stars 0 to 2 get 1, star 3 gets 0.5
			// (its left half is clipped in), and star 4 gets -0.5 and stays empty.
			float fill = Math.min(1, star - i);
			if (fill > 0) {
				canvas.clipRect(0, 0, size * fill, size);
				paint.setColor(FILL_COLOR);
				canvas.drawPath(starPath, paint);
			}
			canvas.restore();
			left += size + starSpace;
		}
	}

	// Five-pointed star inscribed in a size x size square.
	private void buildStar(float size) {
		starPath.reset();
		float cx = size / 2, cy = size / 2;
		float outer = size / 2, inner = outer * 0.4f;
		for (int i = 0; i < 10; i++) {
			// The ten points alternate between outer tip and inner notch every 36 degrees,
			// starting at -90 degrees so the first tip points straight up.
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float r = (i % 2 == 0) ? outer : inner;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy + (float) (r * Math.sin(angle));
			if (i == 0) {
				starPath.moveTo(x, y);
			} else {
				starPath.lineTo(x, y);
			}
		}
		starPath.close();
	}
}
