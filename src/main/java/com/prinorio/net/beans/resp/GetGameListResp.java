/*
 * Paged response carrying a single GameList object under tag 20200099, plus a Page.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.Page;

public class GetGameListResp extends BaseResp {
	/**
	 * A single GameList object rather than an ArrayList, unlike the other list responses here.
	 */
	@TLVAttribute(tag = 20200099)
	private GameList gameListInfo;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public GameList getGameListInfo() {
		return gameListInfo;
	}

	public void setGameListInfo(GameList gameListInfo) {
		this.gameListInfo = gameListInfo;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
