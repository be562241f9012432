/*
 * Pairs a search keyword string with a Short font value, each under its own TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class SearchKeyword {
	@TLVAttribute(tag = 10011317, charset = "UTF-8")
	private String sKeyword;
	@TLVAttribute(tag = 10011318)
	private Short font;

	/**
	 * The accessor names follow the field name sKeyword as it is written.
	 */
	public String getsKeyword() {
		return sKeyword;
	}

	public void setsKeyword(String sKeyword) {
		this.sKeyword = sKeyword;
	}

	public Short getFont() {
		return font;
	}

	public void setFont(Short font) {
		this.font = font;
	}
}
