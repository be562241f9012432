/*
 * Paged response with two lists, GameTicket under tag 20200029 and GameTicketItem under tag
 * 20200030, plus a Page.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

/**
 * Both list element types are imported from com.prinorio.beans, not com.prinorio.net.beans like
 * Page.
 */
public class GetGameTicketSaleResp extends BaseResp {
	@TLVAttribute(tag = 20200008)
	private Page page;
	@TLVAttribute(tag = 20200029)
	private ArrayList<GameTicket> gameTicketList;
	/**
	 * This list is separate from gameTicketList, so each is read independently.
	 */
	@TLVAttribute(tag = 20200030)
	private ArrayList<GameTicketItem> gameTicketItemList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public ArrayList<GameTicket> getGameTicketList() {
		return gameTicketList;
	}

	public void setGameTicketList(ArrayList<GameTicket> gameTicketList) {
		this.gameTicketList = gameTicketList;
	}

	public ArrayList<GameTicketItem> getGameTicketItemList() {
		return gameTicketItemList;
	}

	public void setGameTicketItemList(ArrayList<GameTicketItem> gameTicketItemList) {
		this.gameTicketItemList = gameTicketItemList;
	}
}
