/*
 * Draws a ProgressBar as a rounded download button whose color, label and progress fill follow the
 * state that AppManagerCenter reports for the GameBean given to setGameInfo. onClick runs the
 * action for that same state, such as download, pause, install or launch. Paints, colors, labels
 * and the corner radius are static and shared by every instance: the first initPaint creates them,
 * and setDownloadColor or the styled attribute changes the download color for all buttons at once.
 * Sizes and text position are captured on the first draw. With no item set, nothing is drawn and
 * clicks do nothing.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

public class ProgressButton extends ProgressBar {
	/**
	 * Corner radius in pixels on both axes, shared by all buttons.
	 */
	private static float roundXY = 48;
	private static int strokeW;

	private static int textColor;
	private static int pauseColor;
	private static int downloadColor;
	private static int downloadStartColor;
	private static String installStr;
	private static String installingStr;
	private static String updateStr;
	private static String startGameStr;
	private static String fetchStr;
	private static String continueStr;

	private static String waitingStr;
	protected static Paint paint; // draw rect
	protected static Paint paintBg; // rect bg
	protected static Paint paintLoadBg;
	protected static Paint paintText; // draw text
	private RectF viewRect;
	private int textX;
	private int textY;

	private int textSize;
	/**
	 * viewW stays 0 until a draw finds a measured width; while it is 0, each draw retries
	 * initViewParams.
	 */
	private int viewW;
	private int viewH;

	private boolean onTouching = false;
	protected GameBean item;

	public void setDownloadColor(int downloadColor) {
		// Writes the shared static color, so every button, not only this one, uses it on its next
		// redraw.
		ProgressButton.downloadColor = downloadColor;
		invalidate();
	}

	public ProgressButton(Context context) {
		super(context);
		initPaint(context);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initPaint(context);
	}

	/**
	 * This constructor and the two-argument one read styled attributes.
	 */
	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
		initPaint(context);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressButton);
		try {
			// Reads index 0 of the ProgressButton styleable; without that attribute, the shared
			// color takes the given hex default.
			downloadColor = typedArray.getColor(0,
					Color.parseColor("#FF752C"));
		} finally {
			typedArray.recycle();
		}
	}

	protected void initPaint(Context context) {
		// Removes the bar's own drawables so that only drawButton's output appears.
		this.setProgressDrawable(null);
		this.setIndeterminateDrawable(null);
		// Only the first instance creates the paints and loads the strings; later instances reuse
		// them, including strings loaded from the first context.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(strokeW);

			paintBg = new Paint();
			paintBg.setColor(0xFFB8E5FF);
			paintBg.setAntiAlias(true);
			paintBg.setAntiAlias(true);
			paintBg.setStyle(Paint.Style.FILL);

			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setTextAlign(Paint.Align.CENTER);

			paintLoadBg = new Paint();
			paintLoadBg.setAntiAlias(true);
			paintLoadBg.setStyle(Paint.Style.FILL);

			Resources resources = context.getResources();
			textColor = resources.getColor(R.color.white);
			// Reached only when neither a styled attribute nor setDownloadColor has set the shared
			// color yet.
			if (downloadColor == 0)
				downloadColor = resources.getColor(R.color.cmmn_orange);
			downloadStartColor = resources.getColor(R.color.start_blue);
			pauseColor = resources.getColor(R.color.color_tv);

			installStr = context.getString(R.string.progress_btn_install);
			installingStr = context
					.getString(R.string.progress_btn_intalling);
			updateStr = context.getString(R.string.progress_btn_update);
			continueStr = context.getString(R.string.progress_continue);
			waitingStr = context.getString(R.string.progress_btn_wait);
			startGameStr = context.getString(R.string.progress_btn_start);
			fetchStr = context
					.getString(R.string.progress_btn_from_other);
		}
		invalidate();
	}

	public void setGameInfo(GameBean item) {
		this.item = item;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawButton(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawButton(canvas);
	}

	private void drawButton(Canvas canvas) {
		if (item == null) {
			return;
		}
		// Items of type 4 skip the download states: an installed package shows the start label,
		// and any other package shows the fetch label.
		if (item.itemType == 4) {
			if (AppManagerCenter.isAppExist(item.gamePkgName)) {
				// start game
				drawNormalBg(canvas, startGameStr, downloadStartColor);
			} else {
				drawNormalBg(canvas, fetchStr, downloadColor);
			}
			return;
		}
		int state = AppManagerCenter.getGameAppState(item.gamePkgName,
				item.gameCode, item.gameVersionCode);
		switch (state) {
		case AppManagerCenter.APP_STATE_UNEXIST:
			drawNormalBg(canvas, installStr, downloadColor);
			break;
		// downloading
		case AppManagerCenter.APP_STATE_DOWNLOADING:
			drawDownloadBg(canvas, null);
			break;
		// paused
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			drawDownloadBg(canvas, continueStr);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			drawNormalBg(canvas, installStr, downloadColor);
			break;
		// start game
		case AppManagerCenter.APP_STATE_INSTALLED:
			drawNormalBg(canvas, startGameStr, downloadStartColor);
			break;
		case AppManagerCenter.APP_STATE_UPDATE:
			drawNormalBg(canvas, updateStr, downloadColor);
			break;
		case AppManagerCenter.APP_STATE_WAIT:
			drawNormalBg(canvas, waitingStr, downloadColor);
			break;
		case AppManagerCenter.APP_STATE_INSTALLING:
			drawNormalBg(canvas, installingStr, downloadColor);
			break;
		// Any other state draws nothing on top of the bar.
		default:
			break;
		}
	}

	/**
	 * draw in rounded rect
	 * 
	 * @param canvas
	 */
	private void drawNormalBg(Canvas canvas, String btnText, int colorId) {
		// Sizes are taken here, at draw time, because the view is not yet measured when it is
		// constructed.
		if (viewW == 0)
			initViewParams();
		paint.setColor(colorId);
		viewRect.set(0, 0, viewW, viewH);
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);
		drawText(canvas, btnText, textX, textY, textColor);
	}

	/**
	 * draw progress in rounded rect
	 * 
	 * @param canvas
	 */
	protected void drawDownloadBg(Canvas canvas, String hitStr) {
		int progress = AppManagerCenter.getDownloadProgress(item.gamePkgName);

		if (viewW == 0)
			initViewParams();

		viewRect.set(0, 0, viewW, viewH);

		// create new layer for alpha draw
		int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
		paint.setColor(0xFFB8E5FF);
		canvas.save();
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);
		// set progress value
		PorterDuffXfermode xfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SRC_ATOP);
		paint.setColor(downloadColor);
		paint.setXfermode(xfermode);
		// Treats progress as a percentage of the width: viewW 300 at progress 40 gives right 120.
		int right = viewW * progress / 100;
		canvas.drawRect(0, 0, right, viewH, paint);
		canvas.restore();
		paint.setXfermode(null);
		// restore layer
		canvas.restoreToCount(layerId);
		// A null hint shows the formatted progress value; the paused state passes the continue
		// label instead.
		drawText(canvas, hitStr == null ? getResources().getString(
				R.string.progress_btn_progess, progress) : hitStr, textX,
				textY, 0xFFFFFFFF);
	}

	private void initViewParams() {
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		// Horizontal middle, which matches paintText's centered alignment.
		textX = viewW >> 1;
		textSize = calculateTextSize();
		paintText.setTextSize(textSize);
		// Baseline that centers text vertically: ascent is negative and descent positive, so
		// subtracting their sum from viewH and halving puts the middle of the glyph box at the
		// middle of the view.
		textY = (int) ((viewH - (paintText.ascent() + paintText.descent())) / 2);
		viewRect = new RectF(0, 0, viewW, viewH);
	}

	protected void drawText(Canvas canvas, String hitStr, int textX, int textY,
			int color) {
		paintText.setTextSize(textSize);
		paintText.setColor(color);
		canvas.drawText(hitStr, textX, textY, paintText);
	}

	private int calculateTextSize() {
		// Uses the current height: a button 100 px tall gets text size 48.
		int progressH = getHeight();
		return progressH / 2 - 2;
	}

	public void onClick() {
		if (item == null) {
			return;
		}
		if (item.itemType == 4) {
			if (AppManagerCenter.isAppExist(item.gamePkgName)) {
				UIUtils.startGame(item);
			} else {
				UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
			}
			return;
		}
		// Uses the same state lookup as drawButton, so the action matches the label shown.
		int state = AppManagerCenter.getGameAppState(item.gamePkgName,
				item.gameCode, item.gameVersionCode);
		switch (state) {
		case AppManagerCenter.APP_STATE_UNEXIST:
		// Paused and update states go through the same download call as a fresh install.
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
		case AppManagerCenter.APP_STATE_UPDATE:
			UIUtils.downloadApp(item);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADING:
		// Both waiting and downloading pause the download.
		case AppManagerCenter.APP_STATE_WAIT:
			AppManagerCenter.pauseDownload(item, true);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			AppManagerCenter.installGameApk(item);
			break;
		case AppManagerCenter.APP_STATE_INSTALLED:
			UIUtils.startGame(item);
			break;
		default:
			break;
		}
		// Logged for every state that reaches here, including states that do nothing; the type 4
		// branch returns before this.
		MobclickAgent.onEvent(MainApplication.curActivityContext,
				"E_DOWNLOAD_BTN", " [PKG] = " + item.gamePkgName);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down press, and any action other than a move such as up or cancel, sets onTouching and
		// requests a redraw; the event still goes on to ProgressBar.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouching = true;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			onTouching = false;
			invalidate();
		}
		return super.onTouchEvent(event);
	}
}
