/*
 * Request bean that carries a time window, startTime and endTime, each as a boxed Long under its
 * own TLV tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetPayRecordReq extends BaseReq {
	/**
	 * Tags 20200011 and 20200012 are the same ones GetRechargeRecordReq and GetTradeRecordReq use
	 * for their time bounds.
	 */
	@TLVAttribute(tag = 20200011)
	private Long startTime;
	@TLVAttribute(tag = 20200012)
	private Long endTime;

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
}
