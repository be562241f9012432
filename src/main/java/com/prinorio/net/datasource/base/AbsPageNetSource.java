/*
 * Holds a shared Page cursor for paged network sources. The cursor starts at page index 1 and
 * moves forward one page at a time while the index is below the page's count.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;

public abstract class AbsPageNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> extends AbstractNetSource<T, V, Q> {
	private static final int FRIST_PAGE_NO=1;
	
	protected Page page = null;

	public AbsPageNetSource() {
		page = new Page();
		page.setPageIndex(FRIST_PAGE_NO);
	}
	
	public boolean isFirstPage(){
		return page.getPageIndex()==FRIST_PAGE_NO;
	}
	
	/**
	 * Advances only while pageIndex < pageCount. For example, index 3 of count 3 returns false and
	 * leaves the index at 3, while index 2 of count 3 becomes 3 and returns true.
	 */
	public boolean nextPage(){
		int pageIndex = page.getPageIndex();
		if(pageIndex<page.getPageCount()){
			page.setPageIndex(pageIndex+1);
			return true;
		}
		
		return false;
	}
	
	
	
}
