/*
 * Login response carrying the User under tag 10020002, shared with GetUserResp, and a session id
 * string under the short tag 1005, the only tag in these files that is not eight digits.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

public class HtcLoginResp extends BaseResp {
	@TLVAttribute(tag = 10020002)
	private User user;
	@TLVAttribute(tag = 1005, charset = "UTF-8")
	private String sessionid;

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
}
