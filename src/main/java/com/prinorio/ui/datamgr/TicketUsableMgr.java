/*
 * Offers the same paging calls as the unusable-ticket manager, but with request type 1 and a
 * listener typed for CouponNumberData.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.CouponNumberData;
import com.prinorio.net.datasource.ticket.MyTicketNetSrc;

public class TicketUsableMgr extends AbstractDataManager {
	private MyTicketNetSrc myTicketNetSrc;
	/**
	 * Type 1 is passed on every request and requestMore call, so every page holds the same ticket
	 * type.
	 */
	private static final int ticketReqType = 1;
	public TicketUsableMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == myTicketNetSrc) {
			myTicketNetSrc = new MyTicketNetSrc();
			// Both overrides only call the superclass, so success and failure become messages
			// exactly as in DataManagerListener.
			myTicketNetSrc.setListener(new DataManagerListener<CouponNumberData>(){
				@Override
				protected Message onSuccess(int what, CouponNumberData data) {
					return super.onSuccess(what, data);
				}
				@Override
				protected Message onFailed(int what) {
					return super.onFailed(what);
				}
			});
		}
	}

	public boolean hasMore() {
		return myTicketNetSrc.hasMoreNext();
	}
	
	public void request() {
		myTicketNetSrc.request(ticketReqType);
	}
	
	public void requestMore() {
		myTicketNetSrc.requestMore(ticketReqType);
	}
	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
	}
}
