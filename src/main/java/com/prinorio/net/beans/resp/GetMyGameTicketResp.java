/*
 * Paged response holding a Page and a list of GameTicketNumber beans under tag 20200040.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

public class GetMyGameTicketResp extends BaseResp {
	@TLVAttribute(tag = 20200008)
	private Page page;
	/**
	 * GameTicketNumber comes from com.prinorio.beans, as do the ticket types in
	 * GetGameTicketSaleResp.
	 */
	@TLVAttribute(tag = 20200040)
	private ArrayList<GameTicketNumber> gameTicketNumberList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public ArrayList<GameTicketNumber> getGameTicketNumberList() {
		return gameTicketNumberList;
	}

	public void setGameTicketNumberList(ArrayList<GameTicketNumber> gameTicketNumberList) {
		this.gameTicketNumberList = gameTicketNumberList;
	}
}
