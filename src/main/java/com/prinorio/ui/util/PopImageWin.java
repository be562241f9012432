/*
 * A fixed-size popup window that shows an image centered over a RootActivity's view and closes
 * itself after six seconds. Tapping the image passes the stored data object to onClickPopWin and
 * then dismisses; onClickPopWin is empty here, so subclasses can override it. Tapping the close
 * icon logs an analytics event and dismisses. A static handler receives the delayed message
 * carrying the window and dismisses it only if it is still showing.
 */
package com.prinorio.ui.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prinorio.gamecenter.R;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

public class PopImageWin extends PopupWindow {

    private ImageView popIV;
    private Object data;

    public PopImageWin(Context context) {
        super(context);
        View ll = LayoutInflater.from(context).inflate(R.layout.pop_image, null);
        popIV = (ImageView) ll.findViewById(R.id.pop_iv);
        popIV.setOnClickListener(onViewClickListener);
        ll.findViewById(R.id.pop_close_iv).setOnClickListener(onViewClickListener);
        setContentView(ll);

        // The background is a ColorDrawable built from the transparent color resource; width and
        // height both use the pop_img_wh dimension, so the window is square.
        int darkColor = context.getResources().getColor(R.color.transparent);
        int WH = (int) context.getResources().getDimension(R.dimen.pop_img_wh);
        setWidth(WH);
        setHeight(WH);
        ColorDrawable dw = new ColorDrawable(darkColor);
        setBackgroundDrawable(dw);
        // The window never takes focus and ignores outside touches, while its own views still
        // receive taps.
        setOutsideTouchable(false);
        setFocusable(false);
        setTouchable(true);

        this.setAnimationStyle(R.style.PopupAnimation);

    }

    public void onClickPopWin(Object data) {

    }

    /**
     * The timeout is queued even when showPop returns early for a finishing activity; the
     * handler's isShowing check then turns it into a no-op.
     */
    public void showPopImageWin(RootActivity activity, Drawable bitmap, Object data) {
        showPop(activity, bitmap);
        Message msg = Message.obtain();
        msg.obj = this;
        // dismiss automatically after six seconds
        handler.sendMessageDelayed(msg, 1000 * 6);
        // data is stored after the window is shown, so it is the object the image tap will pass to
        // onClickPopWin.
        this.data = data;
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_iv:
                    onClickPopWin(data);
                    dismiss();
                    break;
                case R.id.pop_close_iv:
                    MobclickAgent.onEvent(MainApplication.curActivityContext, "E_CLOSE_POP_WIN");
                    dismiss();
                    break;
            }
        }
    };

    /**
     * A single static handler serves every instance, because each message carries its own window
     * in msg.obj.
     */
    private static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            PopImageWin popWin = (PopImageWin) msg.obj;
            if (popWin.isShowing()) {
                popWin.dismiss();
            }
        }

    };

    private void showPop(RootActivity activity, Drawable bitmap) {
        if (activity.isFinishing()) {
            return;
        }

        popIV.setImageDrawable(bitmap);
        showAtLocation(activity.getActivityView(), Gravity.CENTER, 0, 0);
        // update() applies the window's current settings to the shown popup.
        update();
    }

}
