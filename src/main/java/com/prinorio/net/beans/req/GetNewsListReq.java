/*
 * Adds only a Page, under the shared tag 20200008, to the BaseReq fields; it stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetNewsListReq extends BaseReq {
	@TLVAttribute(tag = 20200008)
	private Page page;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
