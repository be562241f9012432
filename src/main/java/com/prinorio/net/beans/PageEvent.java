/*
 * Records one page event: a page code, a click position, the clicked item's type and code, an
 * event time and the user code, each under a TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A page view or click kept on the device until it is uploaded.
 */
public class PageEvent implements Serializable {
	/**
	 * Changing this id makes copies serialized under 1L fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag = 10011270)
	private Integer pageCode;
	/**
	 * As a Short, the position cannot hold values above 32767.
	 */
	@TLVAttribute(tag = 10011271)
	private Short clickPosition;
	/**
	 * Tags 10011272 and 10011273 match GameListItem's itemType and itemCode, and 10011267 and 1006
	 * match GameEvent's eventTime and usercode.
	 */
	@TLVAttribute(tag = 10011272)
	private Byte itemType;
	@TLVAttribute(tag = 10011273, charset = "UTF-8")
	private String itemCode;
	@TLVAttribute(tag = 10011267)
	private Long eventTime;
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;

	public Integer getPageCode() {
		return pageCode;
	}

	public void setPageCode(Integer pageCode) {
		this.pageCode = pageCode;
	}

	public Short getClickPosition() {
		return clickPosition;
	}

	public void setClickPosition(Short clickPosition) {
		this.clickPosition = clickPosition;
	}

	public Byte getItemType() {
		return itemType;
	}

	public void setItemType(Byte itemType) {
		this.itemType = itemType;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public Long getEventTime() {
		return eventTime;
	}

	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
