/*
 * Records one event about a game: an event code and time, the user code, the game's code and
 * package name, a byte for where the game came from, and a list code and name, all under TLV tags.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A game event (download, install, start...) kept on the device until it is uploaded.
 */
public class GameEvent implements Serializable {
	/**
	 * Changing this id makes copies serialized under 1L fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag = 10011266)
	private Short eventCode;
	/**
	 * Tag 10011267 is reused by PageEvent for its own eventTime.
	 */
	@TLVAttribute(tag = 10011267)
	private Long eventTime;
	/**
	 * Tag 1006 for usercode is shared with PageEvent and PayAccount.
	 */
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200002, charset = "UTF-8")
	private String gamePkgName;
	@TLVAttribute(tag = 10011268)
	private Byte gameFromTag;
	/**
	 * listCode and listName use the same tags as GameList's listCode and listName, 20200098 and
	 * 10011269.
	 */
	@TLVAttribute(tag = 20200098, charset = "UTF-8")
	private String listCode;
	@TLVAttribute(tag = 10011269, charset = "UTF-8")
	private String listName;

	public Short getEventCode() {
		return eventCode;
	}

	public void setEventCode(Short eventCode) {
		this.eventCode = eventCode;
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

	public Byte getGameFromTag() {
		return gameFromTag;
	}

	public void setGameFromTag(Byte gameFromTag) {
		this.gameFromTag = gameFromTag;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}
}
