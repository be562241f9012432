/*
 * Request bean carrying a Long msgId and a Byte reqType, each bound to its own TLV tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetUserMsgReq extends BaseReq {
	@TLVAttribute(tag = 20200067)
	private Long msgId;
	/**
	 * reqType is a boxed Byte, so an unset value stays null rather than 0.
	 */
	@TLVAttribute(tag = 20200039)
	private Byte reqType;

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public Byte getReqType() {
		return reqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}
}
