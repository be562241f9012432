/*
 * Adds a game code, two request-type bytes and a Page to BaseReq. ticketReqType, under tag
 * 20200038, and reqType, under 20200039, are separate fields, and reqType shares its tag with
 * GetGameListReq.reqType. Each Byte holds -128 to 127 and stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetMyGameTicketReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200038)
	private Byte ticketReqType;
	@TLVAttribute(tag = 20200039)
	private Byte reqType;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Byte getTicketReqType() {
		return ticketReqType;
	}

	public void setTicketReqType(Byte ticketReqType) {
		this.ticketReqType = ticketReqType;
	}

	public Byte getReqType() {
		return reqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
