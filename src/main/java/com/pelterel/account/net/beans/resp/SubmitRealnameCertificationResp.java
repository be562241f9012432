/*
 * Real-name certification response, binding the submitted authentication record and its status to
 * their TLV tags.
 */
package com.pelterel.account.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.UserAuthen;
import com.prinorio.net.beans.resp.BaseResp;

public class SubmitRealnameCertificationResp extends BaseResp {

	@TLVAttribute(tag = 20111150)
	private UserAuthen userAuthen;

	/**
	 * Boxed Short, so it is null until set; unboxing a null to short throws NullPointerException.
	 */
	@TLVAttribute(tag = 20111152)
	private Short authenStatus;

	public UserAuthen getUserAuthen() {
		return userAuthen;
	}

	public void setUserAuthen(UserAuthen userAuthen) {
		this.userAuthen = userAuthen;
	}

	public Short getAuthenStatus() {
		return authenStatus;
	}

	public void setAuthenStatus(Short authenStatus) {
		this.authenStatus = authenStatus;
	}

}
