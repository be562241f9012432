/*
 * Starts a recharge flow and shows no screen of its own. onCreate copies four launch extras into
 * fields, then builds a payment order from the current time, two product string resources and the
 * application's user code and session id. It passes the order's JSON form to JoloPay.startRecharge
 * and finishes at once.
 */
package com.cytabex.ppc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.gamecenter.R;
import com.cytabex.ppc.MainApplication;

public class Recharge extends Activity {

	private String username;
	private String usercode;
	private String gamecode;
	private String packagename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		usercode = data.getStringExtra("USER_ID");
		username = data.getStringExtra("USER_NAME");
		gamecode = data.getStringExtra("GAME_ID");
		packagename = data.getStringExtra("PACKAGE");
		gotoRecharge();
		finish();
	}

	private void gotoRecharge() {
		// The id and the time come from two separate clock reads, so they can differ by a
		// millisecond, and two orders made in the same millisecond get the same id.
		String orderId = String.valueOf(System.currentTimeMillis());
		String orderTime = String.valueOf(System.currentTimeMillis());
		String pname = getResources().getString(R.string.recharge_product_name);
		String pdes = getResources()
				.getString(R.string.recharge_product_des);

		JoloPayJoloOrder order = new JoloPayJoloOrder("htccenter", "system",
				orderId, orderTime, pname, pdes, "0", "",
				MainApplication.getUserCode(), MainApplication.getSessionId());
		JoloPay.startRecharge(this, order.toJsonOrder(),0,0);
	}

}
