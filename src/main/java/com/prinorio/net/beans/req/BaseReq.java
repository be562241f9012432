/*
 * Supplies the user agent, session id and user code that the request beans inherit, each under its
 * own TLV tag (10020001, 1005 and 1006). Subclasses add their own tagged fields, and the
 * subclasses here reuse none of those three numbers.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.UserAgent;

/**
 * Fields every request carries; AbstractNetSource fills them before the request is sent.
 */
public class BaseReq {
	@TLVAttribute(tag = 10020001)
	private UserAgent userAgent;
	@TLVAttribute(tag = 1005, charset = "UTF-8")
	private String sessionid;
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;

	public UserAgent getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
