/*
 * Passes a coupon code and order id to the buy-chance network source. Results go through a plain
 * DataManagerListener, and handleMessage here does nothing with them.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.ticket.TicketBuyChanceNetSrc;

public class TicketBuyChanceMgr extends AbstractDataManager {
	private TicketBuyChanceNetSrc chanceNetSrc;
	public TicketBuyChanceMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == chanceNetSrc) {
			chanceNetSrc = new TicketBuyChanceNetSrc();
			chanceNetSrc.setListener(new DataManagerListener<>());
		}
	}

	public void Request(String couponCode,String orderId){
		chanceNetSrc.Request(couponCode , orderId);
	}
	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
	}
}
