// Stand-in for the jolopay payment SDK's JoloPay entry point, written from this project's calls;
// Maven Central doesn't serve the SDK. Billing: the G-coin recharge service isn't rebuilt, so a
// recharge opens no payment screen, tells the user it is unavailable, and never returns a paid
// result (RESULT_OK with "recharge_resp_gbao") to the caller.
package com.pelterel.jolopay;

import android.app.Activity;
import android.widget.Toast;

import com.pelterel.jolopay.utils.SLog;

public class JoloPay {

	/** flag is 0 at every call and unused here. */
	public static void startRecharge(Activity activity, String joloOrder, int flag, int requestCode) {
		SLog.i("JoloPay", "recharge unavailable, not paid (request " + requestCode + ")");
		Toast.makeText(activity, "充值服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
