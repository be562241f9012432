// Stand-in for the UnionPay payment plugin's UPPayAssistEx, written from this project's calls;
// Maven Central doesn't serve it. Billing: no payment is ever made. Starting a payment opens
// nothing and answers that the plugin is not available, so the caller never sees
// "pay_result" = "success".
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    /** Returned by startPayByJAR: the payment plugin is not there, nothing was started. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPayByJAR(Context context, Class<?> payActivity, String spId,
            String sysProvider, String tn, String mode) {
        Log.d("UPPayAssistEx", "payment plugin not available, tn " + tn + " not paid");
        return PLUGIN_NOT_FOUND;
    }
}
