/*
 * Renders a ProgressBar as a rounded action button whose label and fill follow the state that
 * AppManagerCenter reports for the bound GameBean, and onClick turns that same state into a
 * download, pause, install, launch or market action. setGameInfo binds the item and redraws. Both
 * draw and onDraw run drawButton, which chooses between a solid labeled pill (drawNormalBg) and a
 * progress fill (drawDownloadBg). Labels, colors and Paint objects are static, so every instance
 * in the process shares them. Size and text metrics are computed on a draw while viewW is still
 * zero.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义下载按钮
 */
public class RankProgressButton extends ProgressBar {


	/**
	 * Loaded once per process by initPaint from the first Context it receives; every button reads
	 * these same strings.
	 */
	private static String installStr;
	private static String installingStr;
	private static String updateStr;
	private static String continueStr;
	private static String waitingStr;
	private static String startGameStr;
	private static String fetchStr;

	/**
	 * Static, so a value written by initAttrs or setDownloadColor recolors every button, not only
	 * the one being configured.
	 */
	private static int downloadColor;
	private static int downloadStartColor;
	private static int pauseColor;

	private static int strokeW;
	/**
	 * Set true on ACTION_DOWN and false on any action other than ACTION_MOVE.
	 */
	private boolean onTouching = false;

	protected static Paint paint;
	protected static Paint paintBg;
	protected static Paint paintLoadBg;
	/**
	 * Corner radius in pixels for both axes of every rounded rect this class draws.
	 */
	private static float roundXY = 48;
	protected static Paint paintText;
	private int textColor;
	/**
	 * Integer so that null can mean no background color captured yet; drawNormalBg fills it from a
	 * ColorDrawable background and reuses it once that background is removed.
	 */
	private Integer bgFillColor;




	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();

	}

	public void setDownloadColor(int downloadColor) {
		// Writes the shared static field, but only this instance is invalidated; other buttons
		// pick up the color on their next redraw.
		RankProgressButton.downloadColor = downloadColor;
		invalidate();

	}

	/**
	 * viewW == 0 doubles as the "metrics not computed" flag checked by both drawing paths.
	 */
	private int viewW, viewH;
	private int textX, textY;

	private int textSize;


	/**
	 * Created by initViewParams; each draw resets it to the full bounds before use.
	 */
	private RectF viewRect;

	protected GameBean item;

	Xfermode xfermode ;

	public RankProgressButton(Context context) {
		super(context);

		// Reads no attributes, so downloadColor keeps whatever value another instance last gave
		// it.
		initPaint(context);
	}

	public RankProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttrs(context, attrs);
		initPaint(context);
	}

	public RankProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 // Constructors given attributes read them. The one-argument constructor leaves
		 // downloadColor as it is, or lets initPaint fall back to white.
		 xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		initAttrs(context, attrs);
		initPaint(context);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// Index 0 of the ProgressButton styleable is read as the download color; recycle in
		// finally returns the TypedArray even if reading throws.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
		try {

			// Runs for every inflated button, so a button without the attribute still resets the
			// shared color to opaque white.
			RankProgressButton.downloadColor = typedArray.getColor(0, 0xffffffff);

		} finally {
			typedArray.recycle();
		}
		
	}

	protected void initPaint(Context context) {
		// With both drawables removed, ProgressBar paints nothing of its own and drawButton
		// supplies all the visuals.
		setProgressDrawable(null);
		setIndeterminateDrawable(null);

		// Every instance gets its default textColor from resources; setTextColor can change it later.
		textColor = context.getResources().getColor(R.color.white);
		// This block runs once per process.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(strokeW);

			paintBg = new Paint();
			paintBg.setColor(0xffb8e5ff);
			paintBg.setAntiAlias(true);

			paintLoadBg = new Paint(); // 绘制背景用的
			paintLoadBg.setAntiAlias(true);
			paintLoadBg.setStyle(Paint.Style.FILL);

			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setTextAlign(Paint.Align.CENTER);

			Resources res = context.getResources();

			// Zero only when no attribute-reading constructor has run yet; the white resource is
			// then the fallback.
			if (downloadColor == 0) {
				downloadColor = res.getColor(R.color.white);
			}
			downloadStartColor = res.getColor(R.color.start_blue);
			pauseColor = res.getColor(R.color.color_tv);
			installStr = context.getString(R.string.progress_btn_install);
			installingStr = context.getString(R.string.progress_btn_intalling);

			updateStr = context.getString(R.string.progress_btn_update);
			continueStr = context.getString(R.string.progress_continue);

			waitingStr = context.getString(R.string.progress_btn_wait);

			startGameStr = context.getString(R.string.progress_btn_start);

			fetchStr = context.getString(R.string.progress_btn_from_other);

		}


	}

	public void setGameInfo(GameBean info) {
		item = info;
		invalidate();

	}

	@Override
	public void draw(Canvas canvas) {
		// super.draw itself calls onDraw, so drawButton already ran once; this second call paints
		// the button again on top of anything View.draw rendered.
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
		// Items of itemType 4 skip the download state machine; only whether the package is
		// installed decides between the start label and the fetch label.
		if (item.itemType == 4) {
			if (AppManagerCenter.isAppExist(item.gamePkgName)) {
				drawNormalBg(canvas, startGameStr, downloadStartColor);
			} else {
				drawNormalBg(canvas, fetchStr, downloadColor);
			}
		} else
			switch (AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode)) {

				// States not listed fall to default, which draws nothing, leaving the button
				// blank.
				case AppManagerCenter.APP_STATE_UNEXIST:
					drawNormalBg(canvas, installStr, downloadColor);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADING:
					// A null label makes drawDownloadBg show the formatted percentage instead.
					drawDownloadBg(canvas, null);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
					drawDownloadBg(canvas, continueStr);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADED:
					drawNormalBg(canvas, installStr, downloadColor);
					break;
				case AppManagerCenter.APP_STATE_INSTALLED:
					drawNormalBg(canvas, startGameStr, downloadColor);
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
				default:
					break;
			}
	}

	protected void drawDownloadBg(Canvas canvas, String word) {

		// Treated as a percent; with viewW 300 and progress 45 the fill is 300*45/100 = 135 px.
		// Multiplying before dividing keeps the integer result from truncating to 0.
		int progress = AppManagerCenter.getDownloadProgress(item.gamePkgName);

		if (viewW == 0) {
			initViewParams();
		}

		viewRect.set(0, 0, viewW, viewH);
		// The offscreen layer holds only the pill, so SRC_ATOP below composites against the pill
		// alone and not against what lies beneath the view.
		int sc = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		paint.setColor(0xffb8e5ff);// blue
		canvas.save();
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);

		// SRC_ATOP keeps destination alpha, so the progress rectangle appears only where the pill
		// was painted and inherits its rounded ends.
		PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		paint.setColor(downloadColor);
		paint.setXfermode(xfermode);
		canvas.drawRect(0, 0, viewW*progress/100, viewH, paint);

		canvas.restore();
		// The paint is shared by all buttons; leaving SRC_ATOP set would make the next
		// drawNormalBg, on any instance, composite instead of painting normally.
		paint.setXfermode(null);

		// Composites the offscreen layer back onto the canvas, closing the saveLayer above.
		canvas.restoreToCount(sc);

		if (word == null) {
			word = getResources().getString(R.string.progress_btn_progess, progress);
		}

		drawText(canvas, word, textX, textY, getResources().getColor(R.color.cmmn_blue));

	}

	private void initViewParams() {

		// If the view has not been laid out, getWidth returns 0 and this runs again on the next
		// draw. Once viewW is nonzero, later size changes are not picked up.
		viewW = getWidth();
		viewH = getHeight();
		
		textX = (viewW / 2);

		textSize = calculateTextSize();
		paintText.setTextSize(textSize);

		// Centers the glyphs vertically, since ascent is negative; with viewH 80, ascent -35 and
		// descent 9, textY = (80 - (-26)) / 2 = 53.
		textY = (int) ((viewH - (paintText.ascent() + paintText.descent())) / 2);

		viewRect = new RectF(0, 0, viewW, viewH);

	}

	protected void drawText(Canvas canvas, String word, int textX, int textY, int color) {
		// paintText is shared, so size and color are reset on each call because another button may
		// have changed them.
		paintText.setTextSize(textSize);
		paintText.setColor(color);
		canvas.drawText(word, textX, textY, paintText);
	}



	private int calculateTextSize() {

		// Half the height minus 2 px; a height of 80 gives a text size of 38.
		int size = getHeight() / 2 - 2;
		return size;
	}

	private void drawNormalBg(Canvas canvas, String word, int bgColor) {

		if (viewW == 0) {
			initViewParams();
		}

		// bgColor applies unless a background color was captured from the view.
		paint.setColor(bgColor);

		Drawable drawable = getBackground();
		// On the first draw with a ColorDrawable background, its color is kept in bgFillColor and
		// the background removed, so View no longer paints a square behind the rounded pill. Later
		// draws then find a null drawable and reuse bgFillColor.
		if (drawable instanceof ColorDrawable) {

			int color = ((ColorDrawable) drawable).getColor();
			bgFillColor = color;
			paint.setColor(color);
			setBackgroundDrawable(null);

		} else {
			if (drawable == null && bgFillColor != null) {
				paint.setColor(bgFillColor);
			}
			// Non-color backgrounds are removed too, and bgColor is used for the fill.
			setBackgroundDrawable(null);

		}

		paint.setAntiAlias(true);
		viewRect.set(0, 0, viewW, viewH);
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);

		drawText(canvas, word, textX, textY, textColor);
	}

	/**
	 * Not a View listener; callers such as WebViewPanel invoke it. Its mapping of states to
	 * actions mirrors the labels chosen in drawButton.
	 */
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
			return ;
		}
		switch (AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode)) {

			case AppManagerCenter.APP_STATE_UNEXIST:
			// A paused download and an available update both restart through downloadApp.
			case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			case AppManagerCenter.APP_STATE_UPDATE:
				UIUtils.downloadApp(item);
				break;
			case AppManagerCenter.APP_STATE_DOWNLOADING:
			case AppManagerCenter.APP_STATE_WAIT:
				// The waiting state is also paused, matching the waiting label drawn for it.
				AppManagerCenter.pauseDownload(item, true);
				break;
			case AppManagerCenter.APP_STATE_DOWNLOADED:
				AppManagerCenter.installGameApk(item);
				break;
			case AppManagerCenter.APP_STATE_INSTALLED:
				UIUtils.startGame(item);
				break;
			// Installing and unlisted states take no action, but the analytics event below is
			// still sent.
			default:
				break;
		}
		// Recorded for every click that reaches the switch; itemType 4 clicks return earlier and
		// are not logged.
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_DOWNLOAD_BTN", " [PKG] = " + item.gamePkgName);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MOVE leaves the flag alone; UP, CANCEL and every other action clear it. super
		// still receives the event so normal click handling runs.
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
				break;
		}
		return super.onTouchEvent(event);

	}
}
