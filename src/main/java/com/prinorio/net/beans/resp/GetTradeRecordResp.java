/*
 * Response with a batch of TradeRecord entries under tag 20200064 and an isLast Short under tag
 * 20200015, the same tag and type as in GetSysMessageResp; both fields are null when never set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.TradeRecord;

import java.util.ArrayList;

public class GetTradeRecordResp extends BaseResp {
	@TLVAttribute(tag = 20200064)
	private ArrayList<TradeRecord> tradeRecord;
	@TLVAttribute(tag = 20200015)
	private Short isLast;

	public ArrayList<TradeRecord> getTradeRecord() {
		return tradeRecord;
	}

	public void setTradeRecord(ArrayList<TradeRecord> tradeRecord) {
		this.tradeRecord = tradeRecord;
	}

	public Short getIsLast() {
		return isLast;
	}

	public void setIsLast(Short isLast) {
		this.isLast = isLast;
	}
}
