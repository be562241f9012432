/*
 * Draws a download and launch button on a ProgressBar whose own drawables are removed. The label,
 * color and fill come from the state that AppManagerCenter reports for the bound GameBean.
 * setGameInfo binds the bean, and every draw reads the state again, so the button tracks a
 * download whenever something invalidates it. onClick maps the same states to download, pause,
 * install or launch. Paints, colors and strings are static, shared by every instance, and filled
 * by the first instance that runs initPaint.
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

public class GameDetailProgressButton extends ProgressBar {
    protected GameBean item;
    /**
     * The paints are shared by all buttons, so any change made during one draw, such as an
     * xfermode, must be undone before returning.
     */
    protected static Paint paint;
    protected static Paint paintBg;
    private static int textColor;
    protected static Paint paintLoadBg;
    protected static Paint paintText;
    private static int downloadColor;
    private static int downloadStartColor;
    private static int pauseColor;
    private static int strokeW;
    private static String installStr;
    private static String installingStr;
    private static String updateStr;
    private static String continueStr;
    private static String waitingStr;
    private static String startGameStr;
    private static String fetchStr;
    /**
     * Corner radius in pixels, used for both the plain background and the progress background.
     */
    private static float roundXY = 48f;

    private boolean onTouching = false;
    /**
     * Filled lazily from the measured size on the first draw; a width of zero means they are not
     * computed yet.
     */
    private int viewW, viewH;
    private int textX, textY;
    private int textSize;
    private RectF viewRect;

    /**
     * Writes the static field, so the new color applies to every button and not only to this one.
     */
    public void setDownloadColor(int downloadColor) {
        GameDetailProgressButton.downloadColor = downloadColor;
        invalidate();
    }

    public GameDetailProgressButton(Context context) {
        super(context);
        initPaint(context);
    }

    public GameDetailProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint(context);
    }

    public GameDetailProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            // Read by the constructors given attributes; the one-argument constructor keeps the
            // static value or the default set in initPaint.
            downloadColor = a.getColor(0, Color.parseColor("#FF752C"));
        } finally {
            a.recycle();
        }
    }

    protected void initPaint(Context con) {
        // With both drawables cleared, ProgressBar paints nothing itself, and only drawButton
        // draws the button.
        setProgressDrawable(null);
        setIndeterminateDrawable(null);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeW);
            paintBg = new Paint();
            paintBg.setColor(0xffb8e5ff);
            paintBg.setAntiAlias(true);
            paintBg.setAntiAlias(true);
            paintBg.setStyle(Paint.Style.FILL);
            paintText = new Paint();
            paintText.setAntiAlias(true);
            paintText.setTextAlign(Paint.Align.CENTER);
            paintLoadBg = new Paint();
            paintLoadBg.setAntiAlias(true);
            paintLoadBg.setStyle(Paint.Style.FILL);
            Resources res = con.getResources();
            textColor = res.getColor(R.color.white);
            // A color already read from XML in initAttrs is kept; the resource color is used only
            // when none was set.
            if (downloadColor == 0) {
                downloadColor = res.getColor(R.color.cmmn_orange);
            }
            downloadStartColor = res.getColor(R.color.start_blue);
            pauseColor = res.getColor(R.color.color_tv);
            installStr = con.getString(R.string.progress_btn_install);
            installingStr = con.getString(R.string.progress_btn_intalling);
            updateStr = con.getString(R.string.progress_btn_update);
            continueStr = con.getString(R.string.progress_continue);
            waitingStr = con.getString(R.string.progress_btn_wait);
            startGameStr = con.getString(R.string.progress_btn_start);
            fetchStr = con.getString(R.string.progress_btn_from_other);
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

    /**
     * Draws nothing while no bean is bound, or when the state matches none of the cases.
     */
    private void drawButton(Canvas canvas) {
        if (item == null) {
            return;
        }

        // Type 4 items only tell installed from not installed: installed shows the start label in
        // the start color, and anything else shows the fetch label in the download color.
        if (item.itemType == 4) {// 第三方游戏应用
            boolean isAppExist = AppManagerCenter.isAppExist(item.gamePkgName);
            if (isAppExist) {
                drawNormalBg(canvas, startGameStr, downloadStartColor);
            } else {
                drawNormalBg(canvas, fetchStr, downloadColor);
            }
            return;
        }

        // The downloaded and not-installed states both show the install label; only the
        // downloading and paused states draw a progress fill.
        int appState = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
        switch (appState) {
            case AppManagerCenter.APP_STATE_UNEXIST:
                drawNormalBg(canvas, installStr, downloadColor);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADING:
                // downloading: show the progress percentage
                drawDownloadBg(canvas, null);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                drawDownloadBg(canvas, continueStr);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADED:
                drawNormalBg(canvas, installStr, downloadColor);
                break;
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
            default:
                break;
        }
    }

    /**
     * Fills the whole view with one rounded rectangle in the given color, then centers the label
     * on it.
     */
    private void drawNormalBg(Canvas canvas, String desc, int bgColor) {
        if (viewW == 0) {
            initViewParams();
        }
        paint.setColor(bgColor);
        viewRect.set(0, 0, viewW, viewH);
        canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);
        drawText(canvas, desc, textX, textY, textColor);
    }

    protected void drawDownloadBg(Canvas canvas, String progDesc) {
        int progress = AppManagerCenter.getDownloadProgress(item.gamePkgName);
        if (viewW == 0) {
            initViewParams();
        }
        viewRect.set(0, 0, viewW, viewH);
        // Draws into an offscreen layer so that SRC_ATOP paints the progress only over pixels the
        // rounded track already covers, which keeps the fill inside the rounded corners.
        int u = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        paint.setColor(0xffb8e5ff);
        canvas.save();
        canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);

        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        // 在layer裁切区画进度
        int pw = viewW * progress / 100;

        // The fill width is the percentage of the view width, rounded down by integer math; for
        // example, 40 percent of a 300 px view fills 120 px.
        paint.setColor(downloadColor);
        paint.setXfermode(mode);
        canvas.drawRect(0, 0, pw, viewH, paint);
        canvas.restore();
        // The paint is static, so leaving SRC_ATOP set would change the next plain background that
        // any button draws.
        paint.setXfermode(null);
        // 合并layer
        canvas.restoreToCount(u);

        // A null description means the downloading state, which shows the formatted progress
        // string; the paused state passes the continue label instead.
        String desc = (null != progDesc) ? progDesc : getResources().getString(R.string.progress_btn_progess, progress);
        drawText(canvas, desc, textX, textY, Color.WHITE);
    }

    /**
     * The text is centered horizontally at half the width. The baseline centers the glyphs
     * vertically: for example, height 100 with ascent -40 and descent 10 gives (100 + 30) / 2 =
     * 65.
     */
    private void initViewParams() {
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        textX = viewW >> 1;
        textSize = calculateTextSize();
        paintText.setTextSize(textSize);
        textY = (int) ((viewH - (paintText.ascent() + paintText.descent())) / 2);
        viewRect = new RectF(0, 0, viewW, viewH);

    }

    protected void drawText(Canvas canvas, String str, int x, int y, int color) {
        paintText.setTextSize(textSize);
        paintText.setColor(color);
        canvas.drawText(str, x, y, paintText);
    }

    private int calculateTextSize() {
        // Half the current height minus 2 pixels, so a height of 100 gives 48.
        return (getHeight() / 2) - 2;
    }

    /**
     * Nothing in this class attaches it to a listener, so callers must call it. The not-installed,
     * paused and update states go to downloadApp, and downloading or waiting pauses. Downloaded
     * installs and installed launches; any other state does nothing.
     */
    public void onClick() {
        if (item == null) {
            return;
        }

        if (item.itemType == 4) {// 第三方游戏应用
            boolean isAppExist = AppManagerCenter.isAppExist(item.gamePkgName);
            if (isAppExist) {
                UIUtils.startGame(item);
            } else {
                UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
            }
            return;
        }

        int appState = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
        switch (appState) {
            case AppManagerCenter.APP_STATE_UNEXIST:
            case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
            case AppManagerCenter.APP_STATE_UPDATE:
                UIUtils.downloadApp(item);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADING:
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
        // Sent for every click on a non-type-4 item, whatever the state, with the package name in
        // the label.
        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_DOWNLOAD_BTN", " [PKG] = " + item.gamePkgName);
    }

    /**
     * Only records whether a press is in progress and redraws. MOVE keeps the flag, and every
     * other action, such as UP or CANCEL, clears it; the event itself is still handled by
     * ProgressBar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
