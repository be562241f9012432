/*
 * Sends a purchase request for a game ticket and returns only the server's response code and
 * message. Request stores the ticket code and game code, then calls doRequest. getRequest copies
 * both into BuyGameTicketReq.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BuyGameTicketReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.BuyGameTicketResp;

public class TicketBuyChanceNetSrc extends AbstractNetSource<AbstractNetData, BuyGameTicketReq, BuyGameTicketResp>{
	private static final String TAG = "TicketBuyChanceNetSrc";
	
	private String ticketCode;
	
	private String gameCode;

	@Override
	protected BuyGameTicketReq getRequest() {
		BuyGameTicketReq req = new BuyGameTicketReq();
		req.setGameCode(gameCode);
		req.setTicketCode(ticketCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return BuyGameTicketResp.class;
	}

	
	@Override
	protected AbstractNetData parseResp(BuyGameTicketResp resp) {
		// Only the status code and message are copied. resp is read directly, so this expects a
		// non-null response.
		AbstractNetData bean = new AbstractNetData();
		bean.reponseCode = resp.getResponseCode();
		bean.responseMsg = resp.getResponseMsg();
		return bean;
	}
	
	/**请求购买机会
	 * @param ticketCode：券的code
	 * @param gameCode：单机游戏码
	 */
	public void Request(String ticketCode,String gameCode) {
		// Both codes are stored before doRequest because getRequest reads them from these fields.
		this.ticketCode = ticketCode;
		this.gameCode = gameCode;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://api.gamehub.example/buygameticket";
	}


}
