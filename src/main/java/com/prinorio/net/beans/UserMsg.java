/*
 * Pairs a message that carries TLV tags (id, title, content and time text) with three boolean
 * flags for local use. The flags have no annotation, so they get no tag, and they default to false
 * on a new object.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UserMsg {
	/**
	 * msgId is the only field here with a 202000xx tag; as a Long, it can hold ids beyond the
	 * Integer range.
	 */
	@TLVAttribute(tag = 20200067)
	private Long msgId;
	@TLVAttribute(tag = 10011372, charset = "UTF-8")
	private String msgTitle;
	@TLVAttribute(tag = 10011373, charset = "UTF-8")
	private String msgCntent;
	@TLVAttribute(tag = 10011374, charset = "UTF-8")
	private String msgTimeNick;

	/** Local state, kept in the message database: not sent on the wire. */
	private boolean read;
	/**
	 * delete and checked, like read, are primitive booleans, so they are never null and start out
	 * false.
	 */
	private boolean delete;
	private boolean checked;

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgCntent() {
		return msgCntent;
	}

	public void setMsgCntent(String msgCntent) {
		this.msgCntent = msgCntent;
	}

	public String getMsgTimeNick() {
		return msgTimeNick;
	}

	public void setMsgTimeNick(String msgTimeNick) {
		this.msgTimeNick = msgTimeNick;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
