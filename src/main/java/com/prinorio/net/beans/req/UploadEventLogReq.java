/*
 * Request bean bundling a UUID identification, three separate event lists and a Long
 * logUploadTime. Each is under its own TLV tag. Game, page and user events travel in distinct
 * lists, under tags 20200093, 20200094 and 20200095.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;

import java.util.ArrayList;
import java.util.UUID;

public class UploadEventLogReq extends BaseReq {
	/**
	 * The UUID field declares no charset, unlike the string fields in these beans.
	 */
	@TLVAttribute(tag = 20200005)
	private UUID identification;
	/**
	 * Each list setter stores the caller's ArrayList itself. Adding to that list afterwards also
	 * changes what this request holds.
	 */
	@TLVAttribute(tag = 20200093)
	private ArrayList<GameEvent> gameEventList;
	@TLVAttribute(tag = 20200094)
	private ArrayList<PageEvent> pageEventList;
	@TLVAttribute(tag = 20200095)
	private ArrayList<UserEvent> userEventList;
	/**
	 * Long under tag 20200096, separate from the startTime and endTime tags used elsewhere.
	 */
	@TLVAttribute(tag = 20200096)
	private Long logUploadTime;

	public UUID getIdentification() {
		return identification;
	}

	public void setIdentification(UUID identification) {
		this.identification = identification;
	}

	public ArrayList<GameEvent> getGameEventList() {
		return gameEventList;
	}

	public void setGameEventList(ArrayList<GameEvent> gameEventList) {
		this.gameEventList = gameEventList;
	}

	public ArrayList<PageEvent> getPageEventList() {
		return pageEventList;
	}

	public void setPageEventList(ArrayList<PageEvent> pageEventList) {
		this.pageEventList = pageEventList;
	}

	public ArrayList<UserEvent> getUserEventList() {
		return userEventList;
	}

	public void setUserEventList(ArrayList<UserEvent> userEventList) {
		this.userEventList = userEventList;
	}

	public Long getLogUploadTime() {
		return logUploadTime;
	}

	public void setLogUploadTime(Long logUploadTime) {
		this.logUploadTime = logUploadTime;
	}
}
