/*
 * Loads lottery ticket store listings page by page for a game code. request sets the game code and
 * resets the PageBean. requestMore continues with the stored code and page state, and storeRequest
 * switches the code to "system" without resetting. parseResp updates the PageBean that hasMoreNext
 * reads and copies each of the two ticket lists only when it is present.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.PageBean;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameTicketSaleReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameTicketSaleResp;

/**
 * 抽奖券商城数据源
 *
 */
public class TicketStoreNetSrc extends AbstractNetSource < TicketStoreData, GetGameTicketSaleReq, GetGameTicketSaleResp > {
	
	private String gameCode;
	private final String ALL_TICKET_CODE = "system";
	
	private PageBean pageBean = new PageBean();
	
	@Override
	protected GetGameTicketSaleReq getRequest() {
		GetGameTicketSaleReq req = new GetGameTicketSaleReq();
		req.setGameCode(gameCode);
		Page netPageBean = PageBean.convertToNetPage(pageBean);
		// The stored page index plus one is requested, so a stored index of 1 asks for page 2.
		netPageBean.setPageIndex(netPageBean.getPageIndex() + 1);
		req.setPage(netPageBean);
		return req;
	}
	
	@Override
	protected Class < ? extends BaseResp > getRespClass() {
		
		return GetGameTicketSaleResp.class;
	}
	
	@Override
	protected TicketStoreData parseResp(GetGameTicketSaleResp resp) {
		TicketStoreData bean = new TicketStoreData();
		if (resp != null) {
			pageBean.setPage(resp.getPage());
			bean.reponseCode = resp.getResponseCode();
			bean.responseMsg = resp.getResponseMsg();
			// A null list leaves the field as TicketStoreData sets it by default instead of
			// overwriting it with null.
			if (resp.getGameTicketList() != null) {
				bean.GameTicket = resp.getGameTicketList();
			}
			if (resp.getGameTicketItemList() != null) {
				bean.StoreTicketList = resp.getGameTicketItemList();
			}
		}
		return bean;
	}
	
	public boolean hasMoreNext() {
		return pageBean.hasNext();
	}
	
	/**
	 * The code is stored before the reset and the send, and a null code is sent as given.
	 */
	public void request(String gameCode) {
		
		this.gameCode = gameCode;
		pageBean.reset();
		doRequest();
	}
	
	/**
	 * Paging state is kept, so the next page index follows the last response, even one received
	 * for a different game code.
	 */
	public void storeRequest() {
		gameCode = "system";
		doRequest();
	}
	
	public void requestMore() {
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getgameticketsale";
	}
	
}
