/*
 * Login request bean holding four strings: accountId, accountName, appEmail and appToken. Each is
 * UTF-8 encoded under one of the consecutive tags 20200078 to 20200081.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class HtcLoginReq extends BaseReq {
	/**
	 * The four tags run in field order, so a new field placed between them needs a tag outside
	 * this run.
	 */
	@TLVAttribute(tag = 20200078, charset = "UTF-8")
	private String accountId;
	@TLVAttribute(tag = 20200079, charset = "UTF-8")
	private String accountName;
	@TLVAttribute(tag = 20200080, charset = "UTF-8")
	private String appEmail;
	@TLVAttribute(tag = 20200081, charset = "UTF-8")
	private String appToken;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAppEmail() {
		return appEmail;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}
}
