/*
 * Requests the list of games where a ticket cannot be used, through one network source with a
 * plain DataManagerListener attached. handleMessage here takes no action on the result, so any
 * handling depends on the superclass and the callback.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.ticket.TicketUnavailableGameListNetSrc;

public class TicketUnavailableGameListMgr extends AbstractDataManager {

    private TicketUnavailableGameListNetSrc ticketAvailableGameListNetSrc;

    public TicketUnavailableGameListMgr(DataManagerCallBack dataManagerCallBack) {
        super(dataManagerCallBack);
        if (null == ticketAvailableGameListNetSrc) {
            ticketAvailableGameListNetSrc = new TicketUnavailableGameListNetSrc();
            ticketAvailableGameListNetSrc.setListener(new DataManagerListener<>());
        }
    }

    public void getUnavailableGameList() {
        ticketAvailableGameListNetSrc.getUnavailableGameList();
    }

    @Override
    protected void handleMessage(int what, int firstIndex, int lastIndex,
                                 Object obj) {
    }
}
