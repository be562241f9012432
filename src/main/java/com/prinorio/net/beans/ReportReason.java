/*
 * Describes one report reason: an id, a name, a type byte, a description and an ordering number,
 * each bound to a TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ReportReason {
	/**
	 * reasonId shares tag 10011311 with ReportSubmit's reasonId.
	 */
	@TLVAttribute(tag = 10011311)
	private Integer reasonId;
	@TLVAttribute(tag = 10011312, charset = "UTF-8")
	private String reasonName;
	@TLVAttribute(tag = 10011313)
	private Byte reasonType;
	@TLVAttribute(tag = 10011314, charset = "UTF-8")
	private String reasonDescription;
	/**
	 * reasonOrdernum is only stored, and no sorting happens in this class.
	 */
	@TLVAttribute(tag = 10011315)
	private Integer reasonOrdernum;

	public Integer getReasonId() {
		return reasonId;
	}

	public void setReasonId(Integer reasonId) {
		this.reasonId = reasonId;
	}

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}

	public Byte getReasonType() {
		return reasonType;
	}

	public void setReasonType(Byte reasonType) {
		this.reasonType = reasonType;
	}

	public String getReasonDescription() {
		return reasonDescription;
	}

	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}

	public Integer getReasonOrdernum() {
		return reasonOrdernum;
	}

	public void setReasonOrdernum(Integer reasonOrdernum) {
		this.reasonOrdernum = reasonOrdernum;
	}
}
