/*
 * Names one list by code and name and holds its GameListItem entries, which can themselves nest
 * sub-items.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GameList {
	@TLVAttribute(tag = 20200098, charset = "UTF-8")
	private String listCode;
	@TLVAttribute(tag = 10011269, charset = "UTF-8")
	private String listName;
	/**
	 * The setter stores the caller's list as it is, and the getter returns that same object.
	 */
	@TLVAttribute(tag = 10020101)
	private ArrayList<GameListItem> gameItems;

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

	public ArrayList<GameListItem> getGameItems() {
		return gameItems;
	}

	public void setGameItems(ArrayList<GameListItem> gameItems) {
		this.gameItems = gameItems;
	}
}
