/*
 * Login response whose annotated fields are bound to the tags named in their TLVAttribute. It
 * carries the user, the session id and two game signature strings, the signature strings marked
 * UTF-8. RegistResp and RegistPhoneResp use the same four tags for the same fields, so the three
 * classes stay aligned.
 */
package com.pelterel.account.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.resp.BaseResp;

public class LoginResp extends BaseResp {
	@TLVAttribute(tag = 10020002, description = "用户信息")
	private User user;
	@TLVAttribute(tag = 1005, description = "")
	private String sessionid;
	@TLVAttribute(tag = 10011149, charset = "utf-8")
	private String gameSignature;
	@TLVAttribute(tag = 10011170, charset = "utf-8")
	private String gameSignatureInfo;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}

	public String getGameSignatureInfo() {
		return gameSignatureInfo;
	}

	public void setGameSignatureInfo(String gameSignatureInfo) {
		this.gameSignatureInfo = gameSignatureInfo;
	}
}
