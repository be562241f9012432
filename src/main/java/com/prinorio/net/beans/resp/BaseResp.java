/*
 * Base class for the response beans that follow. Its tags, 1002 and 1003, lie far below the
 * 2020xxxx tags their subclasses use.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Fields every response carries: the response code (200 is success) and its message.
 */
public class BaseResp {
	/**
	 * Boxed Integer: if no code was set it stays null, and unboxing it then throws a
	 * NullPointerException, so check for null before comparing with 200.
	 */
	@TLVAttribute(tag = 1002)
	private Integer responseCode;
	@TLVAttribute(tag = 1003, charset = "UTF-8")
	private String responseMsg;

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
