/*
 * Claims a coupon when the user taps receive. receivedTicket stores the game code and coupon code,
 * then calls doRequest. getRequest puts both into ReceiveCouponReq, and parseResp returns only the
 * response code and message.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.ReceiveCouponReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.ReceiveCouponResp;

/**
 * 点击“领取”时请求
 *
 */

public class TicketReceivedNetSrc extends AbstractNetSource<AbstractNetData, ReceiveCouponReq, ReceiveCouponResp>{
	private static final String TAG = "TicketReceivedNetSrc";
	
	/**
	 * Stays 0 until receivedTicket sets it.
	 */
	private long couponCode;
	
	private String gamecode;
	
    private final String GAME_CODE = "system" ;
	@Override
	protected ReceiveCouponReq getRequest() {
		ReceiveCouponReq req = new ReceiveCouponReq();
		req.setGameCode(gamecode);
		req.setCouponCode(couponCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return ReceiveCouponResp.class;
	}

	
	@Override
	protected AbstractNetData parseResp(ReceiveCouponResp resp) {
		AbstractNetData bean = new AbstractNetData();
		// resp is read directly, so a non-null response is expected.
		bean.reponseCode = resp.getResponseCode();
		bean.responseMsg = resp.getResponseMsg();
		return bean;
	}
	
	/**
	 * Codes stored by an earlier call are overwritten before the new request is sent.
	 */
	public void receivedTicket(String gamecode, long couponCode) {
		this.couponCode = couponCode;
		this.gamecode = gamecode;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://api.gamehub.example/receivecoupon";
	}

}
