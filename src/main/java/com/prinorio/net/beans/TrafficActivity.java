/*
 * Carries one traffic activity entry: a code, a type byte and three UTF-8 strings for title,
 * description and image, each bound to its TLV tag by annotation and reached through plain getters
 * and setters.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class TrafficActivity {
	/**
	 * trafficCode and trafficType use 202000xx tags while the three text fields use 100113xx; the
	 * annotations bind these numbers, not the field names.
	 */
	@TLVAttribute(tag = 20200069, charset = "UTF-8")
	private String trafficCode;
	@TLVAttribute(tag = 20200065)
	private Byte trafficType;
	@TLVAttribute(tag = 10011338, charset = "UTF-8")
	private String trafficTitle;
	@TLVAttribute(tag = 10011339, charset = "UTF-8")
	private String trafficDesc;
	@TLVAttribute(tag = 10011340, charset = "UTF-8")
	private String trafficImg;

	public String getTrafficCode() {
		return trafficCode;
	}

	public void setTrafficCode(String trafficCode) {
		this.trafficCode = trafficCode;
	}

	public Byte getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(Byte trafficType) {
		this.trafficType = trafficType;
	}

	public String getTrafficTitle() {
		return trafficTitle;
	}

	public void setTrafficTitle(String trafficTitle) {
		this.trafficTitle = trafficTitle;
	}

	public String getTrafficDesc() {
		return trafficDesc;
	}

	public void setTrafficDesc(String trafficDesc) {
		this.trafficDesc = trafficDesc;
	}

	public String getTrafficImg() {
		return trafficImg;
	}

	public void setTrafficImg(String trafficImg) {
		this.trafficImg = trafficImg;
	}
}
