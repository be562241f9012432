/*
 * Request bean holding a gameCode and a list of ReportSubmit beans under tag 20200057.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ReportSubmit;

import java.util.ArrayList;

public class SendReportReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * No charset here, because the list holds beans rather than strings. The setter keeps the
	 * caller's list object, so changes made to that list later show up in this request.
	 */
	@TLVAttribute(tag = 20200057)
	private ArrayList<ReportSubmit> reasonList;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public ArrayList<ReportSubmit> getReasonList() {
		return reasonList;
	}

	public void setReasonList(ArrayList<ReportSubmit> reasonList) {
		this.reasonList = reasonList;
	}
}
