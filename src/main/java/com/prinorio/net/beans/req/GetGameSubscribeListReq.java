/*
 * Adds a Page under the shared tag 20200008 and a subType byte under 20200025 to BaseReq; subType
 * stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetGameSubscribeListReq extends BaseReq {
	@TLVAttribute(tag = 20200008)
	private Page page;
	@TLVAttribute(tag = 20200025)
	private Byte subType;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Byte getSubType() {
		return subType;
	}

	public void setSubType(Byte subType) {
		this.subType = subType;
	}
}
