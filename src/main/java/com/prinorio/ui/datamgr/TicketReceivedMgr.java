/*
 * Sends a receive-ticket request for a code and a numeric id through its network source. The reply
 * goes through a plain DataManagerListener, and handleMessage here leaves it unused.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.ticket.TicketReceivedNetSrc;

public class TicketReceivedMgr extends AbstractDataManager {
	private TicketReceivedNetSrc ticketReceivedNetSrc;
	public TicketReceivedMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == ticketReceivedNetSrc) {
			ticketReceivedNetSrc = new TicketReceivedNetSrc();
			ticketReceivedNetSrc.setListener(new DataManagerListener<>());
		}
	}

	public void doReceivedTicket(String code, long id) {
		ticketReceivedNetSrc.receivedTicket(code, id);
	}
	
	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
	}
}
