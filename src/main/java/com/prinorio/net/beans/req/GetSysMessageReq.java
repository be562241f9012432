/*
 * Request bean carrying a Short getType and an Integer lastItemId, each under its own TLV tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetSysMessageReq extends BaseReq {
	@TLVAttribute(tag = 20200059)
	private Short getType;
	/**
	 * Tag 20200014 is also the lastItemId tag in GetTradeRecordReq.
	 */
	@TLVAttribute(tag = 20200014)
	private Integer lastItemId;

	public Short getGetType() {
		return getType;
	}

	public void setGetType(Short getType) {
		this.getType = getType;
	}

	public Integer getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(Integer lastItemId) {
		this.lastItemId = lastItemId;
	}
}
