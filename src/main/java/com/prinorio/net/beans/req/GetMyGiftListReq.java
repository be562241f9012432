/*
 * Adds a giftType byte under tag 20200104 and a Page under the shared tag 20200008 to BaseReq;
 * both stay null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetMyGiftListReq extends BaseReq {
	@TLVAttribute(tag = 20200104)
	private Byte giftType;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public Byte getGiftType() {
		return giftType;
	}

	public void setGiftType(Byte giftType) {
		this.giftType = giftType;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
