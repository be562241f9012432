/*
 * Loads the coupon center list for a game code, one page at a time. A PageBean holds the paging
 * state: request resets it and sends, requestMore sends without resetting, and parseResp
 * overwrites it from the response's page, which hasMoreNext then reads. Each request carries the
 * account session from AccountSPManager, the game code set through setGameCode, and the page after
 * the one last stored.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.CouponListData;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetCouponReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetCouponResp;
import com.prinorio.util.AccountSPManager;

/**
 * 优惠券中心数据源
 *
 */

public class GetTicketCenterListNetSrc extends AbstractNetSource < CouponListData, GetCouponReq, GetCouponResp > {
	
	/**
	 * Null until setGameCode is called, and sent as it stands.
	 */
	private String gameCode ;
    private final String GAME_CODE = "system" ;
	
    private  PageBean pageBean = new PageBean();
	
	@Override
	protected GetCouponReq getRequest() {
		GetCouponReq req = new GetCouponReq();
		req.setSessionid(AccountSPManager.getSession());
		req.setGameCode(gameCode);
		// The stored page is converted to its network form and that index is raised by one, so a
		// stored index of 2 requests page 3.
		Page netPageBean=PageBean.convertToNetPage(pageBean);
		netPageBean.setPageIndex(netPageBean.getPageIndex()+1);
		req.setPage(netPageBean);
		return req;
	}
	
	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	@Override
	protected Class <? extends BaseResp > getRespClass() {
		
		return GetCouponResp.class;
	}
	
	@Override
	protected CouponListData parseResp(GetCouponResp resp) {
		CouponListData bean = new CouponListData() ;
		// A null response leaves every field of the returned data at its default and keeps the
		// paging state as it was.
		if(resp!=null){
			pageBean.setPage(resp.getPage());
			bean.coupons = resp.getCouponList();
			bean.gameCenterCouponList = resp.getGameCenterCouponList();
			bean.reponseCode = resp.getResponseCode();
			bean.responseMsg = resp.getResponseMsg();
		}
		return bean;
	}
	
	/**
	 * Reflects only the page info from the most recent response handled by parseResp.
	 */
	public boolean hasMoreNext(){
		return pageBean.hasNext();
	}
	
	public void request(){
		pageBean.reset();
		doRequest();
	}
	
	public void requestMore(){
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getcouponlist";
	}
	
}
