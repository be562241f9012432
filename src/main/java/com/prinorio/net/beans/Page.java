/*
 * Carries paging figures for a list: the index, size, page count and item count, each an Integer
 * under its own TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Paging of a list: pages are numbered from 1.
 */
public class Page {
	/**
	 * None of the four values is derived from the others or checked against them; each one is
	 * simply stored.
	 */
	@TLVAttribute(tag = 10011299)
	private Integer pageIndex;
	@TLVAttribute(tag = 10011300)
	private Integer pageSize;
	@TLVAttribute(tag = 10011301)
	private Integer pageCount;
	@TLVAttribute(tag = 10011302)
	private Integer pageItemCount;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getPageItemCount() {
		return pageItemCount;
	}

	public void setPageItemCount(Integer pageItemCount) {
		this.pageItemCount = pageItemCount;
	}
}
