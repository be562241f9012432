package com.prinorio.net.datasource.base;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameListResp;

/**
 * One list (getgamelist) read page by page as GameTypeData: the items keep their type, so a list
 * can hold sub-lists, categories, topics, links and games. Each request asks for the page after
 * the one last received.
 */
public class SimpleGamePageNetSource extends AbstractNetSource<GameTypeData, GetGameListReq, GetGameListResp> {
	private String listCode;
	private Byte reqType;
	private PageBean page = new PageBean();

	public SimpleGamePageNetSource(String listCode) {
		this.listCode = listCode;
	}

	/**
	 * reqType is sent with the request; GameListPageActivity sends 1 to ask for the list's tabs.
	 */
	public SimpleGamePageNetSource(String listCode, byte reqType) {
		this.listCode = listCode;
		this.reqType = reqType;
	}

	public boolean hasNextPage() {
		return page.hasNext();
	}

	public int getCurrentPage() {
		return page.pageIndex;
	}

	@Override
	protected GetGameListReq getRequest() {
		GetGameListReq req = new GetGameListReq();
		req.setListCode(listCode);
		req.setReqType(reqType);
		Page netPage = PageBean.convertToNetPage(page);
		netPage.setPageIndex(page.pageIndex + 1);
		req.setPage(netPage);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameListResp.class;
	}

	@Override
	protected GameTypeData parseResp(GetGameListResp resp) {
		GameTypeData data = new GameTypeData(listCode);
		data.setGameTypes(resp.getGameListInfo());
		if (resp.getPage() != null) {
			page.setPage(resp.getPage());
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.gamestore.example/getgamelist";
	}
}
