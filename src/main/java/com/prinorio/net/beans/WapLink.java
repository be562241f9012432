/*
 * Describes one link entry tied to a game. The code, title, content, URL, icon and time are UTF-8
 * strings; the type, target and top flag are bytes; and there is an item count. Each field is
 * bound to a TLV tag by annotation and reached through plain getters and setters that do no
 * checks.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class WapLink {
	@TLVAttribute(tag = 10011375, charset = "UTF-8")
	private String wapCode;
	/**
	 * Uses tag 10011100, the same tag that gameCode has in TradeRecord and in the request beans.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011376, charset = "UTF-8")
	private String wapTitle;
	@TLVAttribute(tag = 10011377, charset = "UTF-8")
	private String wapContent;
	/**
	 * wapType, wapTarget and wapTopFlag are all Byte codes, so each holds -128 to 127.
	 */
	@TLVAttribute(tag = 10011378)
	private Byte wapType;
	@TLVAttribute(tag = 10011379, charset = "UTF-8")
	private String wapUrl;
	@TLVAttribute(tag = 10011380)
	private Byte wapTarget;
	@TLVAttribute(tag = 10011381, charset = "UTF-8")
	private String wapIconUrl;
	@TLVAttribute(tag = 10011382)
	private Byte wapTopFlag;
	/**
	 * wapTime is text, not a number, unlike TradeRecord.orderDate, which is a Long.
	 */
	@TLVAttribute(tag = 10011383, charset = "UTF-8")
	private String wapTime;
	/**
	 * itemCount uses tag 10011289, below the 10011375 to 10011383 block that the other link fields
	 * use.
	 */
	@TLVAttribute(tag = 10011289)
	private Integer itemCount;

	public String getWapCode() {
		return wapCode;
	}

	public void setWapCode(String wapCode) {
		this.wapCode = wapCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getWapTitle() {
		return wapTitle;
	}

	public void setWapTitle(String wapTitle) {
		this.wapTitle = wapTitle;
	}

	public String getWapContent() {
		return wapContent;
	}

	public void setWapContent(String wapContent) {
		this.wapContent = wapContent;
	}

	public Byte getWapType() {
		return wapType;
	}

	public void setWapType(Byte wapType) {
		this.wapType = wapType;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public Byte getWapTarget() {
		return wapTarget;
	}

	public void setWapTarget(Byte wapTarget) {
		this.wapTarget = wapTarget;
	}

	public String getWapIconUrl() {
		return wapIconUrl;
	}

	public void setWapIconUrl(String wapIconUrl) {
		this.wapIconUrl = wapIconUrl;
	}

	public Byte getWapTopFlag() {
		return wapTopFlag;
	}

	public void setWapTopFlag(Byte wapTopFlag) {
		this.wapTopFlag = wapTopFlag;
	}

	public String getWapTime() {
		return wapTime;
	}

	public void setWapTime(String wapTime) {
		this.wapTime = wapTime;
	}

	public Integer getItemCount() {
		return itemCount;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}
}
