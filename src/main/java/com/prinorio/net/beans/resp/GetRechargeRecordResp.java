/*
 * Response carrying the recharge records as plain strings under TLV tag 20200056; the list stays
 * null if the tag is never set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetRechargeRecordResp extends BaseResp {
	@TLVAttribute(tag = 20200056)
	private ArrayList<String> rechargeRecord;

	public ArrayList<String> getRechargeRecord() {
		return rechargeRecord;
	}

	public void setRechargeRecord(ArrayList<String> rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}
}
