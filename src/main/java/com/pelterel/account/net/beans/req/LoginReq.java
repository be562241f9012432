/*
 * Login request body: account name, password, login type and game code, each under its own tag.
 * LoginNetSource fills all four on every request, sending the password already hashed.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

public class LoginReq extends BaseReq {
	@TLVAttribute(tag = 20200082, charset = "UTF-8")
	private String username;
	/**
	 * Carries exactly what LoginNetSource was given. For a manual login that is the SHA-256
	 * helper's output, not the typed text.
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;
	/**
	 * JoloAccountConstants.TYPE_MENUAL / TYPE_AUTO / TYPE_PHONE
	 */
	@TLVAttribute(tag = 20300000)
	private Short loginType;
	/**
	 * Filled from the account utility's game code each time a request is built.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Short getLoginType() {
		return loginType;
	}

	public void setLoginType(Short loginType) {
		this.loginType = loginType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
