/*
 * Fetches the game news list one page at a time. Each request asks for the page after the last
 * recorded one, and each parsed response yields the news batch and stores the server's paging. A
 * response must therefore be parsed before the next request is built, or the same page is asked
 * for again.
 */
package com.prinorio.net.datasource.news;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetNewsListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetNewsListResp;

public class GameNewsNetSrc extends AbstractNetSource<GameNewsData, GetNewsListReq, GetNewsListResp> {

	
	/**
	 * Paging state shared by getRequest, parseResp and hasMoreNews; it starts at its defaults and
	 * changes only in parseResp.
	 */
	private PageBean page = new PageBean();
	
	public boolean hasMoreNews() {
		return page.hasNext();
	}
	
	@Override
	public String getUrl() {
		return "https://api.gamehub.example/getnewslist";
	}

	/*
	 * 构造新闻请求数据，请求当前已加载页的下一页
	 */
	@Override
	protected GetNewsListReq getRequest() {
		GetNewsListReq req = new GetNewsListReq();
		Page curPage = PageBean.convertToNetPage(page);
		// Asks for the page after the recorded one: if the recorded index is 2, the request
		// carries index 3.
		curPage.setPageIndex(page.pageIndex + 1);
		req.setPage(curPage);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetNewsListResp.class;
	}

	@Override
	protected GameNewsData parseResp(GetNewsListResp resp) {
		if (resp == null)
			return null;
		GameNewsData data = new GameNewsData();
		
		data.addNews(resp.getWapLinkList());
		
		// update page info
		Page curPage = resp.getPage();
		// Overwrites the stored paging with the server's, which sets both the next request index
		// and hasMoreNews; a null response returns early and leaves it unchanged.
		page.setPage(curPage);
		
		return data;
	}

}
