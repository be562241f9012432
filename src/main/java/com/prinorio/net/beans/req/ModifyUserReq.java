/*
 * Request bean wrapping one User object under TLV tag 10020002.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

public class ModifyUserReq extends BaseReq {
	@TLVAttribute(tag = 10020002)
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
