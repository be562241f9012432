/*
 * Paged response with the same fields, tags and types as GetGameGiftListResp.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

public class GetMyGiftListResp extends BaseResp {
	/**
	 * Keep tag 20200022 in step with GetGameGiftListResp, whose list it mirrors.
	 */
	@TLVAttribute(tag = 20200022)
	private ArrayList<GameGift> gameGiftList;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public ArrayList<GameGift> getGameGiftList() {
		return gameGiftList;
	}

	public void setGameGiftList(ArrayList<GameGift> gameGiftList) {
		this.gameGiftList = gameGiftList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
