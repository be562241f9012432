/*
 * Paged response holding a list of WapLink beans under tag 20200044, plus a Page.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.WapLink;

import java.util.ArrayList;

public class GetNewsListResp extends BaseResp {
	/**
	 * The setter keeps the caller's list, and the getter returns that same object.
	 */
	@TLVAttribute(tag = 20200044)
	private ArrayList<WapLink> wapLinkList;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public ArrayList<WapLink> getWapLinkList() {
		return wapLinkList;
	}

	public void setWapLinkList(ArrayList<WapLink> wapLinkList) {
		this.wapLinkList = wapLinkList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
