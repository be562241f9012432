/*
 * Search request holding a UTF-8 keyword, a Byte searchType and a Page, each under its own TLV
 * tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

public class SearchGameReq extends BaseReq {
	@TLVAttribute(tag = 20200100, charset = "UTF-8")
	private String keyword;
	@TLVAttribute(tag = 20200101)
	private Byte searchType;
	/**
	 * Tag 20200008 is the Page tag shared with GetTacticsListReq and the paged responses.
	 */
	@TLVAttribute(tag = 20200008)
	private Page page;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Byte getSearchType() {
		return searchType;
	}

	public void setSearchType(Byte searchType) {
		this.searchType = searchType;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
