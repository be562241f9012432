package com.prinorio.net.datasource.base;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;

/**
 * Paging by the id of the last item received instead of a page index (0 asks for the first items).
 * Subclasses send getLastItemId() and store the last id and the isLast flag of each response.
 */
public abstract class AbsLastIdPageNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> extends AbstractNetSource<T, V, Q> {
	private Integer lastItemId = 0;
	private Short isLast;

	public Integer getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(Integer lastItemId) {
		this.lastItemId = lastItemId;
	}

	public void setIsLast(Short isLast) {
		this.isLast = isLast;
	}
}
