/*
 * Response with one batch of system Message entries under tag 20200060 and an isLast flag under
 * tag 20200015.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Message;

import java.util.ArrayList;

public class GetSysMessageResp extends BaseResp {
	@TLVAttribute(tag = 20200060)
	private ArrayList<Message> message;
	/**
	 * A Short, so it is null when never set; GetTradeRecordResp uses the same tag 20200015 for its
	 * isLast.
	 */
	@TLVAttribute(tag = 20200015)
	private Short isLast;

	public ArrayList<Message> getMessage() {
		return message;
	}

	public void setMessage(ArrayList<Message> message) {
		this.message = message;
	}

	public Short getIsLast() {
		return isLast;
	}

	public void setIsLast(Short isLast) {
		this.isLast = isLast;
	}
}
