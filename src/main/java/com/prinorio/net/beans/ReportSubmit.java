/*
 * Carries a report: the reason id, under the same tag 10011311 as ReportReason, plus free UTF-8
 * report text.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ReportSubmit {
	@TLVAttribute(tag = 10011311)
	private Integer reasonId;
	@TLVAttribute(tag = 10011316, charset = "UTF-8")
	private String reportMsg;

	public Integer getReasonId() {
		return reasonId;
	}

	public void setReasonId(Integer reasonId) {
		this.reasonId = reasonId;
	}

	public String getReportMsg() {
		return reportMsg;
	}

	public void setReportMsg(String reportMsg) {
		this.reportMsg = reportMsg;
	}
}
