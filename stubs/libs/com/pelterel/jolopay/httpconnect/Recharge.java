// Stand-in for the jolopay payment SDK's Recharge request, written from this project's calls; Maven
// Central doesn't serve the SDK. Billing: the payment service isn't rebuilt, so no order is ever
// created; every request ends in onFail(ERROR_PAY_UNAVAILABLE) and nothing is paid.
package com.pelterel.jolopay.httpconnect;

import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;

public class Recharge {
	private static final String TAG = "Recharge";

	/** The payment service is not available; no order was created. */
	public static final int ERROR_PAY_UNAVAILABLE = 1;

	public interface onRecharge {
		void onStart();

		void onFail(int errorCode);

		void onSuccess(String channel, String orderid, String payOrder, String tn, String serialNum);

		void onNetError();
	}

	/** cardNo, cardSn and ticket are not used by the stand-in. */
	public static void recharge(OrderBean order, String channel, String joloOrder, String cardNo,
			String cardSn, int amount, onRecharge listener, boolean ticket) {
		listener.onStart();
		SLog.i(TAG, "channel " + channel + ", amount " + amount + ": payment unavailable, not paid");
		listener.onFail(ERROR_PAY_UNAVAILABLE);
	}
}
