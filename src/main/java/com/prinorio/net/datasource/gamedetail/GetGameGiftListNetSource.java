/*
 * Loads a game's gift list one page at a time, keeping the paging state in a PageBean that each
 * response updates. getRequest asks for the page after the one last recorded. parseResp stores the
 * server's page info back into the PageBean. reloadGifts discards that state and starts over from
 * the initial paging state.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameGiftListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameGiftListResp;

import java.util.ArrayList;

public class GetGameGiftListNetSource extends AbstractNetSource<GetGameGiftListData, GetGameGiftListReq, GetGameGiftListResp> {

	/**
	 * Paging state shared by getRequest, parseResp and hasNextPage, and replaced by reloadGifts.
	 */
	private PageBean pageBean = null;
	private String gamecode = null;

	public GetGameGiftListNetSource(String gamecode) {
		pageBean = new PageBean();
		this.gamecode = gamecode;
	}

	public boolean hasNextPage() {
		return pageBean.hasNext();
	}

	@Override
	protected GetGameGiftListReq getRequest() {
		GetGameGiftListReq req = new GetGameGiftListReq();
		req.setGameCode(gamecode);
		Page page = PageBean.convertToNetPage(pageBean);
		// The stored index is the last page received, so this asks for the one after it. For
		// example, a stored 2 sends 3.
		page.setPageIndex(pageBean.pageIndex + 1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftListResp.class;
	}

	@Override
	protected GetGameGiftListData parseResp(GetGameGiftListResp resp) {
		GetGameGiftListData result = new GetGameGiftListData();
		ArrayList<GameGift> listGameGift = resp.getGameGiftList();
		ArrayList<GameGiftBean> objectlist = new ArrayList<GameGiftBean>();
		// A null or empty list both give an empty result list.
		if (listGameGift != null && listGameGift.size() > 0) {
			for (GameGift gamegift : listGameGift) {
				objectlist.add(new GameGiftBean(gamegift));
			}
		}

		result.listGameGift = objectlist;

		Page page = resp.getPage();

		// If the response has no page info, the previous paging state is kept.
		if (page != null) {
			pageBean.setPage(page);
		}

		return result;
	}

	/**
	 * A fresh PageBean is set before doRequest, so the request is built from the initial paging
	 * state.
	 */
	public void reloadGifts() {
		pageBean = new PageBean();
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://api.gamestore.example/getgamegiftlist";
	}
}
