/*
 * Request body for unbinding a phone: the SMS code, the phone number and the code type. It matches
 * BindPhoneReq field for field, tag for tag and charset for charset.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

public class UnBindPhoneReq extends BaseReq {
	@TLVAttribute(tag = 20200106, charset = "UTF-8")
	private String authCode;
	@TLVAttribute(tag = 20200107, charset = "UTF-8")
	private String bindphone;
	/**
	 * Integer rather than int, so an unset type is left out of the body instead of being sent as
	 * zero.
	 */
	@TLVAttribute(tag = 20200105)
	private Integer authCodeType;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public Integer getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(Integer authCodeType) {
		this.authCodeType = authCodeType;
	}
}
