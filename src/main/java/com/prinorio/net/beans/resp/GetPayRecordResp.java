/*
 * Carries one response's pay records: the TLVAttribute annotation maps tag 20200046 to payRecord,
 * a list of strings, next to whatever BaseResp declares.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetPayRecordResp extends BaseResp {
	@TLVAttribute(tag = 20200046)
	private ArrayList<String> payRecord;

	public ArrayList<String> getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(ArrayList<String> payRecord) {
		this.payRecord = payRecord;
	}
}
