package com.prinorio.beans;

import com.prinorio.net.beans.Page;

/**
 * Paging state of a list on the client. Pages are numbered from FIRST_PAGE; pageIndex is the last
 * page loaded (0 before the first), so the next request asks for pageIndex + 1.
 */
public class PageBean {

	public static final int FIRST_PAGE = 1;

	public int pageIndex;
	public int pageSize;
	public int pageCount;
	public int pageItemCount;

	public boolean hasNext() {
		return pageIndex < pageCount;
	}

	public void reset() {
		pageIndex = 0;
		pageCount = 0;
		pageItemCount = 0;
	}

	/** Takes the paging the server answered; fields it left out keep their values. */
	public void setPage(Page page) {
		if (page == null)
			return;
		if (page.getPageIndex() != null)
			pageIndex = page.getPageIndex();
		if (page.getPageSize() != null)
			pageSize = page.getPageSize();
		if (page.getPageCount() != null)
			pageCount = page.getPageCount();
		if (page.getPageItemCount() != null)
			pageItemCount = page.getPageItemCount();
	}

	/** The request page for this state; the page size is left to the server until it sent one. */
	public static Page convertToNetPage(PageBean bean) {
		Page page = new Page();
		page.setPageIndex(bean.pageIndex);
		if (bean.pageSize > 0)
			page.setPageSize(bean.pageSize);
		return page;
	}
}
