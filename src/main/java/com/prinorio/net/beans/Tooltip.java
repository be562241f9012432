/*
 * Holds one tooltip ad: a Long id under tag 10011304, shared with PlatPushMsg, plus an image URL
 * and a URI.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Tooltip {
	@TLVAttribute(tag = 10011304)
	private Long id;
	/**
	 * Both strings are decoded as UTF-8 and stored without any checks.
	 */
	@TLVAttribute(tag = 10011328, charset = "UTF-8")
	private String adImgUrl;
	@TLVAttribute(tag = 10011329, charset = "UTF-8")
	private String adUri;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public String getAdUri() {
		return adUri;
	}

	public void setAdUri(String adUri) {
		this.adUri = adUri;
	}
}
