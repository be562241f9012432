/*
 * Records one user event as a TLV bean that is also Java-serializable, so it can be encoded under
 * its tags and also written with standard object serialization.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A login or register event kept on the device until it is uploaded.
 */
public class UserEvent implements Serializable {
	/**
	 * Fixed at 1L, so serialized copies stay readable after compatible field changes; an
	 * incompatible change to the fields still breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag = 10011266)
	private Short eventCode;
	@TLVAttribute(tag = 20200092)
	private Integer eventErrorCode;
	@TLVAttribute(tag = 10011267)
	private Long eventTime;
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;

	public Short getEventCode() {
		return eventCode;
	}

	public void setEventCode(Short eventCode) {
		this.eventCode = eventCode;
	}

	public Integer getEventErrorCode() {
		return eventErrorCode;
	}

	public void setEventErrorCode(Integer eventErrorCode) {
		this.eventErrorCode = eventErrorCode;
	}

	public Long getEventTime() {
		return eventTime;
	}

	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
