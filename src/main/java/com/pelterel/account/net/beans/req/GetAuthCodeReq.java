/*
 * Request body asking for an SMS verification code, carrying the code type and the phone number.
 * The bean TLV codec leaves out whichever of the two is null.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

public class GetAuthCodeReq extends BaseReq {
	/**
	 * Same tag as authCodeType in BindPhoneReq and UnBindPhoneReq.
	 */
	@TLVAttribute(tag = 20200105)
	private Integer authCodeType;
	/**
	 * 接收验证码的手机号
	 */
	@TLVAttribute(tag = 20200107, charset = "UTF-8")
	private String bindphone;

	public Integer getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(Integer authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}
}
