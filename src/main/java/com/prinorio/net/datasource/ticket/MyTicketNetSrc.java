/*
 * Loads the user's own coupons page by page, filtered by a usage type code. request resets the
 * PageBean paging state and requestMore keeps it; both store the usage type before sending.
 * getRequest narrows that type to short and sends it with the fixed game code and the next page
 * index. parseResp copies the response's page into the PageBean for hasMoreNext and exposes the
 * coupon list, with the page's item count as the total.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.CouponNumberData;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetMyCouponReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetMyCouponResp;

/**
 * 我的优惠券数据源
 *
 */
public class MyTicketNetSrc extends AbstractNetSource<CouponNumberData, GetMyCouponReq, GetMyCouponResp>{

	/**
	 * Stays 1 until request or requestMore supplies a value. It is cast to short when sent, so
	 * values outside the short range wrap.
	 */
	private int couponUsedType = 1;
	
    private final String GAME_CODE = "system" ;
	
	private PageBean pageBean =new PageBean();
	
	@Override
	protected GetMyCouponReq getRequest() {
		GetMyCouponReq req = new GetMyCouponReq();
		req.setGameCode(GAME_CODE);
		req.setCouponUsedType((short)couponUsedType);
		Page netPageBean=PageBean.convertToNetPage(pageBean);
		// Asks for the page after the stored one, so a stored index of 0 gives 1.
		netPageBean.setPageIndex(netPageBean.getPageIndex()+1);
		req.setPage(netPageBean);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return GetMyCouponResp.class;
	}

	
	@Override
	protected CouponNumberData parseResp(GetMyCouponResp resp) {
		CouponNumberData bean = new CouponNumberData();
		
		if(resp!=null){
			pageBean.setPage(resp.getPage());
			bean.myCouponNumberList = resp.getUserCouponList();
			bean.reponseCode = resp.getResponseCode();
			bean.responseMsg = resp.getResponseMsg();
			// totalNumber is read from the response's page, so this line needs the response to
			// carry a page object.
			bean.totalNumber = resp.getPage().getPageItemCount();
		}
		return bean;
	}

	
	public boolean hasMoreNext() {
		
		return pageBean.hasNext();
	}
	
	public void request(int couponUsedType){
		pageBean.reset();
		this.couponUsedType = couponUsedType;
		doRequest();
	}
	
	public void requestMore(int couponUsedType){
		this.couponUsedType = couponUsedType;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getmycouponlist";
	}
	

}
