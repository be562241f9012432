/*
 * Carries two authentication details under their TLV tags: a birthday held as a UTF-8 string
 * rather than a date type, and an oversea value held as a Short.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UserAuthen {
	@TLVAttribute(tag = 10011370, charset = "UTF-8")
	private String birthday;
	@TLVAttribute(tag = 10011371)
	private Short oversea;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Short getOversea() {
		return oversea;
	}

	public void setOversea(Short oversea) {
		this.oversea = oversea;
	}
}
