/*
 * Response whose one field holds the ReportReason list under TLV tag 20200057; that field is null,
 * not an empty list, when never set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ReportReason;

import java.util.ArrayList;

public class GetReportResp extends BaseResp {
	@TLVAttribute(tag = 20200057)
	private ArrayList<ReportReason> reasonList;

	public ArrayList<ReportReason> getReasonList() {
		return reasonList;
	}

	public void setReasonList(ArrayList<ReportReason> reasonList) {
		this.reasonList = reasonList;
	}
}
