/*
 * Sends an account logout request: callers fill the game code, user name, password and
 * verification-code fields through the setters, then call doAccountLogout. getRequest copies those
 * fields into an AccountLogoutReq, hashing the password first, and responses are read as
 * AccountLogoutResp.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.AccountLogoutReq;
import com.pelterel.account.net.beans.resp.AccountLogoutResp;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.util.SHA256Util;

public class AccountLogoutNetSrc extends
		AbstractNetSource<AbstractNetData, AccountLogoutReq, AccountLogoutResp> {

	private String gameCode;
	private String userName;
	private String userpwd;
	/**
	 * Sent as the request's auth code type; it defaults to 0, which matches none of the AUTH_TYPE_
	 * constants, which run from 1 to 5.
	 */
	private int auchCodeType;
	private String auchCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public int getAuchCodeType() {
		return auchCodeType;
	}

	public void setAuchCodeType(int auchCodeType) {
		this.auchCodeType = auchCodeType;
	}

	public String getAuchCode() {
		return auchCode;
	}

	public void setAuchCode(String auchCode) {
		this.auchCode = auchCode;
	}

	@Override
	protected AccountLogoutReq getRequest() {
		AccountLogoutReq req = new AccountLogoutReq();
		req.setGameCode(gameCode);
		req.setUsername(userName);
		req.setAuthCodeType(auchCodeType);
		req.setAuthCode(auchCode);
		// The plain password in userpwd is not put into the request; only the SHA256Util result
		// is.
		req.setPassword(SHA256Util.sha_password_once(userpwd));
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return AccountLogoutResp.class;
	}

	@Override
	protected AbstractNetData parseResp(AccountLogoutResp resp) {
		AbstractNetData data = new AbstractNetData();
		return data;
	}

	/**
	 * Set every field that getRequest reads before this call; an unset userpwd reaches SHA256Util
	 * as null.
	 */
	public void doAccountLogout() {
		doRequest();
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/accountlogout";
	}

}
