/*
 * Paged response holding a list of Game beans under tag 20200028, plus a Page.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

public class GetGameTagToListResp extends BaseResp {
	/**
	 * The element type is the same Game bean that GetGameDetailResp carries singly under tag
	 * 20200019.
	 */
	@TLVAttribute(tag = 20200028)
	private ArrayList<Game> games;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public ArrayList<Game> getGames() {
		return games;
	}

	public void setGames(ArrayList<Game> games) {
		this.games = games;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
