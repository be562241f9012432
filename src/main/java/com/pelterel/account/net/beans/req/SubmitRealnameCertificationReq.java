/*
 * Request body for real-name certification: user name, real name, card number and certificate
 * type, encoded by the bean TLV codec. SubmitRealnameNetSource builds one from the values passed
 * to its submit method.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

public class SubmitRealnameCertificationReq extends BaseReq {
	/**
	 * Same tag and charset as LoginReq.username.
	 */
	@TLVAttribute(tag = 20200082, charset = "UTF-8")
	private String username;
	/**
	 * realName, cardNumber and certificateType take consecutive tags 20300001 to 20300003.
	 */
	@TLVAttribute(tag = 20300001, charset = "UTF-8")
	private String realName;
	@TLVAttribute(tag = 20300002, charset = "UTF-8")
	private String cardNumber;
	/**
	 * 1 身份证，2 港澳通行证，3 台湾通行证，4 海外
	 */
	@TLVAttribute(tag = 20300003)
	private Integer certificateType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public Integer getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(Integer certificateType) {
		this.certificateType = certificateType;
	}
}
