/*
 * Loads the user's game tickets page by page. request resets the PageBean and requestMore
 * continues from it; both store the ticket request type first. getRequest sends that type with a
 * fixed game code, a fixed request type of 2 and the next page index. parseResp updates the
 * PageBean from the response page for hasMoreNext and returns the ticket list, with the page's
 * item count as total.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.PageBean;
import com.prinorio.beans.TicketNumberData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetMyGameTicketReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetMyGameTicketResp;

public class TicketNetSrc extends AbstractNetSource < TicketNumberData, GetMyGameTicketReq, GetMyGameTicketResp > {
	
	private static final String TAG = "TicketNetSrc";
	
	/**
	 * Null until request or requestMore sets it, and sent as given, which may be null.
	 */
	private Byte ticketreqtype;
	/**
	 * Sent as reqType on every request; this class never changes it.
	 */
	private Byte reqType = (byte) 2;
	
	private final String GAME_CODE = "system";
	
	private PageBean pageBean = new PageBean();
	
	@Override
	protected GetMyGameTicketReq getRequest() {
		GetMyGameTicketReq req = new GetMyGameTicketReq();
		req.setGameCode(GAME_CODE);
		req.setTicketReqType(ticketreqtype);
		req.setReqType(reqType);
		Page netPageBean = PageBean.convertToNetPage(pageBean);
		// The stored page index plus one is requested, so a stored index of 4 requests page 5.
		netPageBean.setPageIndex(netPageBean.getPageIndex() + 1);
		req.setPage(netPageBean);
		return req;
	}
	
	@Override
	protected Class < ? extends BaseResp > getRespClass() {
		
		return GetMyGameTicketResp.class;
	}
	
	@Override
	protected TicketNumberData parseResp(GetMyGameTicketResp resp) {
		TicketNumberData bean = new TicketNumberData();
		
		if (resp != null) {
			pageBean.setPage(resp.getPage());
			bean.gameTicketNumberList = resp.getGameTicketNumberList();
			bean.reponseCode = resp.getResponseCode();
			bean.responseMsg = resp.getResponseMsg();
			// The response page is read here for the total, so it must be non-null.
			bean.totalNumber = resp.getPage().getPageItemCount();
		}
		return bean;
	}
	
	public boolean hasMoreNext() {
		
		return pageBean.hasNext();
	}
	
	public void request(Byte ticketreqtype) {
		pageBean.reset();
		this.ticketreqtype = ticketreqtype;
		doRequest();
	}
	
	public void requestMore(Byte ticketreqtype) {
		this.ticketreqtype = ticketreqtype;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getmygameticket";
	}
	
}
