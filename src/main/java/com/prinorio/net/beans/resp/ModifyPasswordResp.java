/*
 * Response returning a password string under TLV tag 10011002, decoded as UTF-8, alongside the
 * fields of BaseResp.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ModifyPasswordResp extends BaseResp {
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
