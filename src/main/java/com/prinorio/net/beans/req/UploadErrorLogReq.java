/*
 * Request bean carrying error details: a UTF-8 eventErrorInfo string and an Integer
 * eventErrorCode.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UploadErrorLogReq extends BaseReq {
	@TLVAttribute(tag = 20200091, charset = "UTF-8")
	private String eventErrorInfo;
	/**
	 * The code is a boxed Integer, so it can be left null alongside a text-only report.
	 */
	@TLVAttribute(tag = 20200092)
	private Integer eventErrorCode;

	public String getEventErrorInfo() {
		return eventErrorInfo;
	}

	public void setEventErrorInfo(String eventErrorInfo) {
		this.eventErrorInfo = eventErrorInfo;
	}

	public Integer getEventErrorCode() {
		return eventErrorCode;
	}

	public void setEventErrorCode(Integer eventErrorCode) {
		this.eventErrorCode = eventErrorCode;
	}
}
