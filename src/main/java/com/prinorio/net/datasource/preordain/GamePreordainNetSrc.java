/*
 * Requests one page of the game subscribe list for a subtype and collects the returned items into
 * PreordainData. doRequset stores the subtype and a new Page before calling doRequest, and
 * getRequest reads both fields. That order is needed for the request to carry them.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameSubscribeListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameSubscribeListResp;

import java.io.File;
import java.util.ArrayList;

public class GamePreordainNetSrc extends
		AbstractNetSource<PreordainData, GetGameSubscribeListReq, GetGameSubscribeListResp> {
	public static final int PAGE_SIZE = 20;// 每页条数
	
	private byte subType;
	private Page page;// 分页参数

	/**
	 * page is only created in doRequset, so calling this earlier throws a NullPointerException.
	 */
	public void setPageIndex(int index) {
		page.setPageIndex(index);
	}

	public void doRequset(byte reqSubType,int reqIndex) {
		subType = reqSubType;
		// A fresh Page is made on every call, so no paging state carries over between requests.
		page = new Page();
		page.setPageIndex(reqIndex);
		doRequest();
	}

	@Override
	protected GetGameSubscribeListReq getRequest() {
		GetGameSubscribeListReq reqData = new GetGameSubscribeListReq();
		reqData.setPage(page);
		reqData.setSubType(subType);
		return reqData;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSubscribeListResp.class;
	}
	
	@Override
	public String getUrl() {
		return "http://api.gameplatform.example" + File.separator + "getgamesubscribelist";
	}

	@Override
	protected PreordainData parseResp(GetGameSubscribeListResp resp) {
		PreordainData finalData = new PreordainData();
		ArrayList<GameSubscribeItem> netData = resp.getGameSubscribeList();
		// When the list is null, result is left unassigned and keeps whatever PreordainData starts
		// with.
		if (netData != null)
			finalData.result = netData;
		return finalData;
	}

}
