/*
 * Describes one tactics entry for a game: its code, the game's code, a title, an icon URL, a
 * description and a WAP URL, all UTF-8 strings under TLV tags. GameListItem nests it under tag
 * 10020102.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Tactics {
	@TLVAttribute(tag = 10011323, charset = "UTF-8")
	private String tacticsCode;
	/**
	 * gameCode uses the shared tag 10011100, the same as in GameGift, GameEvent and
	 * GameSubscribeItem.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011324, charset = "UTF-8")
	private String tacticsTitle;
	@TLVAttribute(tag = 10011325, charset = "UTF-8")
	private String tacticsIconUrl;
	@TLVAttribute(tag = 10011326, charset = "UTF-8")
	private String tacticsDesc;
	/**
	 * The field and its accessors are spelled tacticWapUrl, without the s that the other fields
	 * carry, so callers must use that spelling.
	 */
	@TLVAttribute(tag = 10011327, charset = "UTF-8")
	private String tacticWapUrl;

	public String getTacticsCode() {
		return tacticsCode;
	}

	public void setTacticsCode(String tacticsCode) {
		this.tacticsCode = tacticsCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getTacticsTitle() {
		return tacticsTitle;
	}

	public void setTacticsTitle(String tacticsTitle) {
		this.tacticsTitle = tacticsTitle;
	}

	public String getTacticsIconUrl() {
		return tacticsIconUrl;
	}

	public void setTacticsIconUrl(String tacticsIconUrl) {
		this.tacticsIconUrl = tacticsIconUrl;
	}

	public String getTacticsDesc() {
		return tacticsDesc;
	}

	public void setTacticsDesc(String tacticsDesc) {
		this.tacticsDesc = tacticsDesc;
	}

	public String getTacticWapUrl() {
		return tacticWapUrl;
	}

	public void setTacticWapUrl(String tacticWapUrl) {
		this.tacticWapUrl = tacticWapUrl;
	}
}
