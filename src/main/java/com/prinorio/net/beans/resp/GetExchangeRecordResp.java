/*
 * Response bean holding exchangeRecord, a list of strings under tag 20200013.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetExchangeRecordResp extends BaseResp {
	/**
	 * The list declares no charset, and the getter returns the stored list itself.
	 */
	@TLVAttribute(tag = 20200013)
	private ArrayList<String> exchangeRecord;

	public ArrayList<String> getExchangeRecord() {
		return exchangeRecord;
	}

	public void setExchangeRecord(ArrayList<String> exchangeRecord) {
		this.exchangeRecord = exchangeRecord;
	}
}
