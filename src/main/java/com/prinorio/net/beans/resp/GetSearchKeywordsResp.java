/*
 * Response carrying the SearchKeyword list under TLV tag 20200058, beside the common fields of
 * BaseResp; getter and setter hand the same list object back and forth without copying it.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.SearchKeyword;

import java.util.ArrayList;

public class GetSearchKeywordsResp extends BaseResp {
	@TLVAttribute(tag = 20200058)
	private ArrayList<SearchKeyword> searchKeywordList;

	public ArrayList<SearchKeyword> getSearchKeywordList() {
		return searchKeywordList;
	}

	public void setSearchKeywordList(ArrayList<SearchKeyword> searchKeywordList) {
		this.searchKeywordList = searchKeywordList;
	}
}
