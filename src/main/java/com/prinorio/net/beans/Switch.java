/*
 * Holds one switch: an Integer code, a Byte status, a Long time interval and a link URI, each
 * mapped to its own TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Switch {
	@TLVAttribute(tag = 10011319)
	private Integer switchCode;
	@TLVAttribute(tag = 10011320)
	private Byte switchStatus;
	/**
	 * timeInterval is a plain Long, so its unit is not set here, and nothing checks it for zero or
	 * negative values.
	 */
	@TLVAttribute(tag = 10011321)
	private Long timeInterval;
	@TLVAttribute(tag = 10011322, charset = "UTF-8")
	private String linkUri;

	public Integer getSwitchCode() {
		return switchCode;
	}

	public void setSwitchCode(Integer switchCode) {
		this.switchCode = switchCode;
	}

	public Byte getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(Byte switchStatus) {
		this.switchStatus = switchStatus;
	}

	public Long getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(Long timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}
}
