package com.prinorio.net.datasource.base;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameListResp;

/**
 * One list (getgamelist) read page by page: each request asks for the page after the one last
 * received, so repeated doRequest calls load the following pages. Subclasses say what a page
 * holds (parseResp) and keep the answer's page with {@link #updatePage}.
 */
public abstract class GameListPageNetSource<T extends AbstractNetData>
		extends AbstractNetSource<T, GetGameListReq, GetGameListResp> {
	protected final String listCode;
	private final Byte reqType;
	private PageBean page = new PageBean();

	protected GameListPageNetSource(String listCode, Byte reqType) {
		this.listCode = listCode;
		this.reqType = reqType;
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

	protected void updatePage(GetGameListResp resp) {
		if (resp.getPage() != null) {
			page.setPage(resp.getPage());
		}
	}

	@Override
	public String getUrl() {
		return "http://api.gamestore.example/getgamelist";
	}
}
