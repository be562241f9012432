// Stand-in for the jolopay payment SDK's CheckOrder request, written from this project's calls;
// Maven Central doesn't serve the SDK. Billing: the stand-in never creates an order, so every check
// answers onOrderNotExits and never onSuccess.
package com.pelterel.jolopay.httpconnect;

import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;

public class CheckOrder {
	public interface onCheckOrder {
		void onStart();

		void onNetError();

		void onSuccess(JoloOrderResult result);

		void onPaying();

		void onOrderNotExits();

		void onFail(JoloOrderResult result);
	}

	public static void checkOrder(OrderBean order, String joloOrderId, onCheckOrder listener) {
		listener.onStart();
		SLog.i("CheckOrder", "order " + joloOrderId + " does not exist");
		listener.onOrderNotExits();
	}
}
