// Stand-in for the jolopay payment SDK's WXH5Pay, written from this project's calls; Maven Central
// doesn't serve the SDK. Billing: it opens no WeChat payment page and nothing is paid.
package com.pelterel.jolopay;

import android.content.Context;

import com.pelterel.jolopay.utils.SLog;

public class WXH5Pay {

	public static void pay(Context ctx, String order) {
		SLog.i("WXH5Pay", "WeChat H5 payment unavailable, not paid");
	}
}
