/*
 * Request bean combining a lastItemId, a startTime and endTime window, and a protocolVer number.
 * Each is a boxed type under its own TLV tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetTradeRecordReq extends BaseReq {
	/**
	 * Tag 20200014 matches lastItemId in GetSysMessageReq, and tags 20200011 and 20200012 match
	 * the time bounds of the other record requests.
	 */
	@TLVAttribute(tag = 20200014)
	private Integer lastItemId;
	@TLVAttribute(tag = 20200011)
	private Long startTime;
	@TLVAttribute(tag = 20200012)
	private Long endTime;
	/**
	 * protocolVer is the only field with tag 20200063 in these beans.
	 */
	@TLVAttribute(tag = 20200063)
	private Integer protocolVer;

	public Integer getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(Integer lastItemId) {
		this.lastItemId = lastItemId;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Integer getProtocolVer() {
		return protocolVer;
	}

	public void setProtocolVer(Integer protocolVer) {
		this.protocolVer = protocolVer;
	}
}
