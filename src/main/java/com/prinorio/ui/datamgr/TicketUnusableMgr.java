/*
 * Pages through the user's tickets of request type 2 from MyTicketNetSrc. request loads the first
 * page, requestMore loads the next, and hasMore says whether another page remains. Results go
 * through a plain DataManagerListener.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.ticket.MyTicketNetSrc;

public class TicketUnusableMgr extends AbstractDataManager {
	private MyTicketNetSrc myTicketNetSrc;
	/**
	 * Sent with both request and requestMore, so later pages ask for the same type as the first.
	 */
	private static final int ticketReqType = 2;
	public TicketUnusableMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == myTicketNetSrc) {
			myTicketNetSrc = new MyTicketNetSrc();
			myTicketNetSrc.setListener(new DataManagerListener<>());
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
