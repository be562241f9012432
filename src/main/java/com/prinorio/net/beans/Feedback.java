/*
 * Holds one feedback message of a server exchange: who wrote it, for which game, its text, two
 * Short markers and when it was made. TLVAttribute binds each field to a numeric tag, UTF-8 for
 * the String fields, and every boxed field never set stays null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Feedback {
	@TLVAttribute(tag = 10011225)
	private Integer feedbackId;
	@TLVAttribute(tag = 10011226, charset = "UTF-8")
	private String userCode;
	/**
	 * Tag 10011100 is shared with the gameCode of Game and Coupon.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200087, charset = "UTF-8")
	private String msgContent;
	@TLVAttribute(tag = 10011227)
	private Short msgFlag;
	@TLVAttribute(tag = 10011228)
	private Short msgStatus;
	/**
	 * createTime is a Long kept as sent; this class sets no default for it.
	 */
	@TLVAttribute(tag = 20200088)
	private Long createTime;

	public Integer getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(Integer feedbackId) {
		this.feedbackId = feedbackId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public Short getMsgFlag() {
		return msgFlag;
	}

	public void setMsgFlag(Short msgFlag) {
		this.msgFlag = msgFlag;
	}

	public Short getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(Short msgStatus) {
		this.msgStatus = msgStatus;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
