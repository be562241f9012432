/*
 * Adds a UTF-8 game tag string under TLV tag 20200027 and a Page under 20200008 to BaseReq; the
 * game tag is a field value, distinct from the numeric TLV tags.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class GetGameTagToListReq extends BaseReq {
	@TLVAttribute(tag = 20200027, charset = "UTF-8")
	private String gameTag;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public String getGameTag() {
		return gameTag;
	}

	public void setGameTag(String gameTag) {
		this.gameTag = gameTag;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
