/*
 * setProgress and setLoadState only store their value and invalidate. On each pass onDraw reads
 * both to paint, in order, the dimmed disc, a faint full ring, the white progress arc over it, and
 * the state label centred in the circle. All of these are sized from the smaller half-dimension of
 * the view.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prinorio.download.AppManagerCenter;

/**
 * Download ring drawn over a game icon: a dimmed disc, a ring filled to the progress (0 to 100)
 * and a label for the download state passed to setLoadState: the percentage while downloading
 * (4097), then paused (4098), install (4099), waiting (4102) or installing (4103).
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private int progress;
	private int loadState;
	private float ringWidth;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setLoadState(int state) {
		this.loadState = state;
		invalidate();
	}

	private String getStateText() {
		switch (loadState) {
		case AppManagerCenter.APP_STATE_DOWNLOADING:
			return progress + "%";
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			return "暂停";
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			return "安装";
		case AppManagerCenter.APP_STATE_WAIT:
			return "等待";
		case AppManagerCenter.APP_STATE_INSTALLING:
			return "安装中";
		// Any other state shows no label, only the disc and ring.
		default:
			return "";
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the ring width is taken off so the stroke, which is centred on the radius, stays
		// inside the view. A view too small for that draws nothing.
		float radius = Math.min(cx, cy) - ringWidth / 2;
		if (radius <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(0x88, 0, 0, 0));
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.argb(0x55, 0xff, 0xff, 0xff));
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.WHITE);
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise; for example, progress
		// 25 gives 90 degrees, a quarter ring.
		canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(radius / 2.2f);
		// Shifting the baseline by half of ascent plus descent centres the text vertically on cy
		// instead of having it sit on that line.
		float textY = cy - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(getStateText(), cx, textY, paint);
	}
}
