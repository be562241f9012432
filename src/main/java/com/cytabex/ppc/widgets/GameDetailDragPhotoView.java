/*
 * Turns touches on an ImageView into either a tap or a drag-to-dismiss gesture. On ACTION_DOWN,
 * onTouchEvent records the raw start point and clears dragging and moved. Once the finger passes
 * the touch slop, it decides a single time whether the gesture is a drag, and while dragging it
 * moves and shrinks the view. On release, finishDrag hands the final translation and size to the
 * exit listener or animates back through springBack.
 */
package com.cytabex.ppc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Full-screen photo that can be dragged away. A downward drag moves and shrinks the photo; let go
 * further than the exit distance it reports onExit, otherwise it springs back. A touch that does
 * not move reports onTap.
 */
public class GameDetailDragPhotoView extends ImageView {

    public interface OnExitListener {
        /**
         * w and h come from getWidth and getHeight, so they are the unscaled layout size, not the
         * shrunken size on screen.
         */
        void onExit(GameDetailDragPhotoView view, float translateX, float translateY, float w, float h);
    }

    public interface OnTapListener {
        void onTap(GameDetailDragPhotoView view);
    }

    /**
     * Scale is 1 - translateY / height. On a 1000 px view, a 200 px drag gives 0.8, and any drag
     * past 500 px stays at 0.5.
     */
    private static final float MIN_SCALE = 0.5f;
    /**
     * The constructor converts this to pixels; at density 2 it becomes 300 px of downward
     * translation.
     */
    private static final int EXIT_DISTANCE_DP = 150;

    private OnExitListener exitListener;
    private OnTapListener tapListener;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean moved;
    private int touchSlop;
    private float exitDistance;

    public GameDetailDragPhotoView(Context context) {
        this(context, null);
    }

    public GameDetailDragPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDetailDragPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exitDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EXIT_DISTANCE_DP,
                getResources().getDisplayMetrics());
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used because translating the view would shift view-local
            // coordinates and distort the deltas.
            downX = event.getRawX();
            downY = event.getRawY();
            dragging = false;
            moved = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            if (!moved && Math.hypot(dx, dy) > touchSlop) {
                moved = true;
                // Only a downward, mainly vertical drag with one finger moves the photo; the rest
                // is left to the pager.
                dragging = dy > 0 && Math.abs(dy) > Math.abs(dx) && event.getPointerCount() == 1;
                if (!dragging) {
                    // Returning false hands this move back. Later moves arrive with moved set and
                    // dragging false, so they skip the drag block and return true.
                    return false;
                }
                // Stops ancestors from intercepting the rest of the gesture while the photo
                // follows the finger.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                // If the finger goes back above the start, dy turns negative and is clamped at 0,
                // so the photo never rises. X still follows freely.
                float translateY = Math.max(0, dy);
                // The max(1, height) guard avoids division by zero before layout.
                float scale = Math.max(MIN_SCALE, 1 - translateY / Math.max(1, getHeight()));
                setTranslationX(dx);
                setTranslationY(translateY);
                setScaleX(scale);
                setScaleY(scale);
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                finishDrag();
            } else if (!moved && tapListener != null) {
                tapListener.onTap(this);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            // A cancel never exits; a drag in progress only springs back.
            if (dragging) {
                springBack();
            }
            return true;
        default:
            return true;
        }
    }

    private void finishDrag() {
        dragging = false;
        // Without an exit listener, the photo springs back even when dragged past the exit
        // distance.
        if (getTranslationY() > exitDistance && exitListener != null) {
            exitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
        } else {
            springBack();
        }
    }

    private void springBack() {
        dragging = false;
        // The animation starts from the current translation and scale and takes 200 ms.
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
    }
}
