package com.prinorio.net.datasource.base;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameListResp;

/**
 * One game list (getgamelist) read page by page as GameData: each request asks for the page after
 * the one last received, so repeated doRequest calls load the following pages.
 */
public class GamePageNetSource extends AbstractNetSource<GameData, GetGameListReq, GetGameListResp> {
	private String listCode;
	private PageBean page = new PageBean();

	public GamePageNetSource(String listCode) {
		this.listCode = listCode;
	}

	public boolean hasNextPage() {
		return page.hasNext();
	}

	public int getCurrentPage() {
		return page.pageIndex;
	}

	public PageBean getPage() {
		return page;
	}

	/**
	 * The next request asks for the page after the given one.
	 */
	public void setPage(PageBean page) {
		this.page = page;
	}

	@Override
	protected GetGameListReq getRequest() {
		GetGameListReq req = new GetGameListReq();
		req.setListCode(listCode);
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
	protected GameData parseResp(GetGameListResp resp) {
		GameData data = new GameData();
		data.setGameBean(resp.getGameListInfo());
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
