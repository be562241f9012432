/*
 * Adds a list code, a request type byte and a Page to BaseReq. The Page uses the shared tag
 * 20200008, and reqType uses 20200039, the same tag as GetMyGameTicketReq.reqType, so both beans
 * carry a request type under one number.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetGameListReq extends BaseReq {
	@TLVAttribute(tag = 20200098, charset = "UTF-8")
	private String listCode;
	@TLVAttribute(tag = 20200039)
	private Byte reqType;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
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
