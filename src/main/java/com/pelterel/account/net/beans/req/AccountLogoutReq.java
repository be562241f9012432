/*
 * Request bean with five fields, each bound to a TLV tag by TLVAttribute; the four string fields
 * are encoded as UTF-8.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * Only plain getters and setters; no field is validated or given a default.
 */
public class AccountLogoutReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200082, charset = "UTF-8")
	private String username;
	/**
	 * A boxed Integer with no charset, unlike the string fields; it stays null until
	 * setAuthCodeType is called.
	 */
	@TLVAttribute(tag = 20200105)
	private Integer authCodeType;
	@TLVAttribute(tag = 20200106, charset = "UTF-8")
	private String authCode;
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(Integer authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
