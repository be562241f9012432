/*
 * Holds one message for a user: an id, the user code, a type and a status as Shorts, the text
 * content and a creation time, each bound to a TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Message {
	@TLVAttribute(tag = 20200000)
	private Integer messageId;
	/**
	 * userCode here uses tag 10011226, not the 1006 tag that usercode uses in GameEvent, PageEvent
	 * and PayAccount.
	 */
	@TLVAttribute(tag = 10011226, charset = "UTF-8")
	private String userCode;
	@TLVAttribute(tag = 10011298)
	private Short msgType;
	@TLVAttribute(tag = 10011228)
	private Short msgStatus;
	@TLVAttribute(tag = 20200087, charset = "UTF-8")
	private String msgContent;
	/**
	 * createTime is a Long, and this class gives it no unit.
	 */
	@TLVAttribute(tag = 20200088)
	private Long createTime;

	public Integer getMessageId() {
		return messageId;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Short getMsgType() {
		return msgType;
	}

	public void setMsgType(Short msgType) {
		this.msgType = msgType;
	}

	public Short getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(Short msgStatus) {
		this.msgStatus = msgStatus;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
