/*
 * Describes one gift for a game: its own code, the game's code and package name, a name, a
 * description, an icon URL and a WAP URL, a byte type and a byte status, total and remaining goods
 * counts, an end time and a goods code. Each field is bound to a TLV tag, and text is decoded as
 * UTF-8.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GameGift {
	/**
	 * gameGiftCode uses a 20200xxx tag, while the other gift fields take the consecutive tags
	 * 10011274 through 10011283.
	 */
	@TLVAttribute(tag = 20200020, charset = "UTF-8")
	private String gameGiftCode;
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * Tag 20200002 for the package name is shared with GameEvent and GameSubscribeItem.
	 */
	@TLVAttribute(tag = 20200002, charset = "UTF-8")
	private String gamePkgName;
	@TLVAttribute(tag = 10011274, charset = "UTF-8")
	private String gameGiftName;
	@TLVAttribute(tag = 10011275, charset = "UTF-8")
	private String gameGiftDesc;
	@TLVAttribute(tag = 10011276, charset = "UTF-8")
	private String gameGiftIconUrl;
	/**
	 * A Byte holds only -128 to 127, and neither the type nor the status is checked against any
	 * set of values here.
	 */
	@TLVAttribute(tag = 10011277)
	private Byte gameGiftType;
	@TLVAttribute(tag = 10011278)
	private Byte gameGiftStatus;
	/**
	 * The total and remaining counts are set independently, and nothing here keeps the remaining
	 * count at or below the total.
	 */
	@TLVAttribute(tag = 10011279)
	private Integer gameGiftGoodsTotalNum;
	@TLVAttribute(tag = 10011280)
	private Integer gameGiftGoodsRemainNum;
	/**
	 * The end time is only stored and is never compared with the current time in this class.
	 */
	@TLVAttribute(tag = 10011281)
	private Long gameGiftEndTime;
	@TLVAttribute(tag = 10011282, charset = "UTF-8")
	private String gameGiftGoodsCode;
	@TLVAttribute(tag = 10011283, charset = "UTF-8")
	private String gameGiftWapUrl;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	public String getGameGiftName() {
		return gameGiftName;
	}

	public void setGameGiftName(String gameGiftName) {
		this.gameGiftName = gameGiftName;
	}

	public String getGameGiftDesc() {
		return gameGiftDesc;
	}

	public void setGameGiftDesc(String gameGiftDesc) {
		this.gameGiftDesc = gameGiftDesc;
	}

	public String getGameGiftIconUrl() {
		return gameGiftIconUrl;
	}

	public void setGameGiftIconUrl(String gameGiftIconUrl) {
		this.gameGiftIconUrl = gameGiftIconUrl;
	}

	public Byte getGameGiftType() {
		return gameGiftType;
	}

	public void setGameGiftType(Byte gameGiftType) {
		this.gameGiftType = gameGiftType;
	}

	public Byte getGameGiftStatus() {
		return gameGiftStatus;
	}

	public void setGameGiftStatus(Byte gameGiftStatus) {
		this.gameGiftStatus = gameGiftStatus;
	}

	public Integer getGameGiftGoodsTotalNum() {
		return gameGiftGoodsTotalNum;
	}

	public void setGameGiftGoodsTotalNum(Integer gameGiftGoodsTotalNum) {
		this.gameGiftGoodsTotalNum = gameGiftGoodsTotalNum;
	}

	public Integer getGameGiftGoodsRemainNum() {
		return gameGiftGoodsRemainNum;
	}

	public void setGameGiftGoodsRemainNum(Integer gameGiftGoodsRemainNum) {
		this.gameGiftGoodsRemainNum = gameGiftGoodsRemainNum;
	}

	public Long getGameGiftEndTime() {
		return gameGiftEndTime;
	}

	public void setGameGiftEndTime(Long gameGiftEndTime) {
		this.gameGiftEndTime = gameGiftEndTime;
	}

	public String getGameGiftGoodsCode() {
		return gameGiftGoodsCode;
	}

	public void setGameGiftGoodsCode(String gameGiftGoodsCode) {
		this.gameGiftGoodsCode = gameGiftGoodsCode;
	}

	public String getGameGiftWapUrl() {
		return gameGiftWapUrl;
	}

	public void setGameGiftWapUrl(String gameGiftWapUrl) {
		this.gameGiftWapUrl = gameGiftWapUrl;
	}
}
