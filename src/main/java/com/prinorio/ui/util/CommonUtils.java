package com.prinorio.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.prinorio.beans.ClientInfo;

import java.math.BigDecimal;

/**
 * Small UI helpers: one reused toast, dp conversion, network check, dialling, money text.
 */
public class CommonUtils {

    private static Toast singleToast;

    /**
     * Shows text in the one shared toast, replacing whatever it showed before, so quick repeats do
     * not queue up. Called on the main thread.
     */
    public static void showSingleToast(Context context, String text) {
        if (singleToast == null) {
            singleToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            singleToast.setText(text);
        }
        singleToast.show();
    }

    public static void showSingleToast(Context context, int resId) {
        showSingleToast(context, context.getString(resId));
    }

    /**
     * dp to pixels for this screen, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean checkNetWorkUse(Context context) {
        return ClientInfo.netIsConnect();
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void doCallPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An amount in fen as yuan text without trailing zeros: 1000 gives "10", 1050 gives "10.5".
     */
    public static String Integer2Float2String(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }
}
