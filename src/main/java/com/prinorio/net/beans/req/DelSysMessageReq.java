/*
 * Adds an ArrayList of Integer message ids to BaseReq under tag 20200000; the setter keeps the
 * caller's list itself, not a copy.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class DelSysMessageReq extends BaseReq {
	@TLVAttribute(tag = 20200000)
	private ArrayList<Integer> messageId;

	public ArrayList<Integer> getMessageId() {
		return messageId;
	}

	public void setMessageId(ArrayList<Integer> messageId) {
		this.messageId = messageId;
	}
}
