/*
 * Drives a ticket store network source. storeRequest loads the store listing, singlGameRequest
 * loads tickets for one game code, and hasMore with requestMore pages through further results.
 * Replies pass through a plain DataManagerListener, and handleMessage ignores them.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.ticket.TicketStoreNetSrc;

public class TicketStoreMgr extends AbstractDataManager {
	private TicketStoreNetSrc ticketStoreNetSrc;
	public TicketStoreMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == ticketStoreNetSrc) {
			ticketStoreNetSrc = new TicketStoreNetSrc();
			ticketStoreNetSrc.setListener(new DataManagerListener<>());
		}
	}

	public boolean hasMore() {
		return ticketStoreNetSrc.hasMoreNext();
	}
	
	public void requestMore() {
		ticketStoreNetSrc.requestMore();
	}
	
	public void storeRequest() {
		ticketStoreNetSrc.storeRequest();
	}

	public void singlGameRequest(String gameCode) {
		ticketStoreNetSrc.request(gameCode);
	}

	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
	}
}
