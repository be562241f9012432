package com.prinorio.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.prinorio.BaseApplication;

/**
 * Short toasts from any thread: each is shown on the main thread with the application context.
 * The error, warning and OK variants are the same toast; the name only says what the message is.
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(int resId) {
        showToast(BaseApplication.appContext.getString(resId));
    }

    public static void showToast(final String text) {
        show(text, -1);
    }

    /**
     * gravity is a Gravity value, e.g. 80 (Gravity.BOTTOM).
     */
    public static void showToast(int resId, int gravity) {
        show(BaseApplication.appContext.getString(resId), gravity);
    }

    public static void showErrorToast(int resId) {
        showToast(resId);
    }

    public static void showWarnningToast(int resId) {
        showToast(resId);
    }

    public static void showOKToast(int resId) {
        showToast(resId);
    }

    private static void show(final String text, final int gravity) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.appContext, text, Toast.LENGTH_SHORT);
                if (gravity != -1) {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
