// Stand-in for the jolopay payment SDK's OrderBean, written from this project's calls; Maven
// Central doesn't serve the SDK. The order being paid, as the payment requests would send it.
package com.pelterel.jolopay.units;

import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

public class OrderBean {
	public final JoloPayJoloOrder order;
	public final ClientInfo clientInfo;
	/** Amount to pay in fen; the caller sets it. */
	public int amount;

	public OrderBean(JoloPayJoloOrder order, ClientInfo clientInfo) {
		this.order = order;
		this.clientInfo = clientInfo;
	}
}
