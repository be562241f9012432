/*
 * Fetches the coupon game configuration with a request that sets no fields, and returns the
 * unavailable game list from the response. getUnavailableGameList only calls doRequest.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.TicketUnavailableGameListData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetCouponGameReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetCouponGameResp;

public class TicketUnavailableGameListNetSrc extends AbstractNetSource<TicketUnavailableGameListData, GetCouponGameReq, GetCouponGameResp>{

	@Override
	protected GetCouponGameReq getRequest() {
		GetCouponGameReq req = new GetCouponGameReq();
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return GetCouponGameResp.class;
	}

	@Override
	protected TicketUnavailableGameListData parseResp(GetCouponGameResp resp) {
		TicketUnavailableGameListData bean = new TicketUnavailableGameListData();
		// The response's unavailable list is stored in myAvailableGameList. resp is read directly,
		// so it must be non-null.
		bean.myAvailableGameList = resp.getUnavailableGamesList();
		return bean;
	}
	
	public void getUnavailableGameList(){
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getcoupongameconfig";
	}

}
