package com.prinorio.net.datasource.rankinggame;

import com.prinorio.beans.PageBean;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Ranking titles: each item names one ranking list by its itemCode. The titles are one short list,
 * asked whole: every request asks for the first page (the manager asks again while it has none).
 */
public class GameRankingNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "114";

	public GameRankingNetSource() {
		super(LISTCODE);
	}

	@Override
	protected GetGameListReq getRequest() {
		GetGameListReq req = super.getRequest();
		req.getPage().setPageIndex(PageBean.FIRST_PAGE);
		return req;
	}
}
