/*
 * A Shape that fills a rounded rectangle, in the paint's current style, from the origin to the
 * size given by its setters, using its own color instead of the paint's; that color is opaque
 * white by default.
 */
package com.prinorio.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class MyShape extends Shape {
	private int rectWidth;
	private int rectHeight;
	private int roundX;
	private int rountY;
	private int color = 0xFFFFFFFF;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(color);
		RectF rect = new RectF(0, 0, rectWidth, rectHeight);
		canvas.drawRoundRect(rect, roundX, rountY, paint);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	public void setRoundX(int roundX) {
		this.roundX = roundX;
	}

	public void setRountY(int rountY) {
		this.rountY = rountY;
	}
}
