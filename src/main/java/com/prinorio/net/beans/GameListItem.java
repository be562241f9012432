/*
 * Represents one entry of a game list: a code and byte type, display texts and images, a count,
 * and optional nested Game, Tactics and WapLink objects. Entries form a tree through
 * subGameListItems, whose display style is given by subGamelistDisplayType.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GameListItem {
	/**
	 * itemCode and itemType use tags 10011273 and 10011272, the same tags as PageEvent's itemCode
	 * and itemType.
	 */
	@TLVAttribute(tag = 10011273, charset = "UTF-8")
	private String itemCode;
	@TLVAttribute(tag = 10011272)
	private Byte itemType;
	@TLVAttribute(tag = 10011284, charset = "UTF-8")
	private String itemNickName;
	@TLVAttribute(tag = 10011285, charset = "UTF-8")
	private String itemDesc;
	@TLVAttribute(tag = 10011286, charset = "UTF-8")
	private String itemImg;
	@TLVAttribute(tag = 10011287, charset = "UTF-8")
	private String itemCornerIcon;
	@TLVAttribute(tag = 10011288, charset = "UTF-8")
	private String itemComment;
	/**
	 * This is a boxed Integer, so it is null when unset, not zero.
	 */
	@TLVAttribute(tag = 10011289)
	private Integer itemCount;
	@TLVAttribute(tag = 10011290)
	private Byte subGamelistDisplayType;
	/**
	 * Game, Tactics and WapLink are separate nested objects under their own tags, and any of them
	 * may be null; the class does not tie their presence to itemType.
	 */
	@TLVAttribute(tag = 20200019)
	private Game game;
	@TLVAttribute(tag = 10020102)
	private Tactics tactics;
	@TLVAttribute(tag = 10020103)
	private WapLink wapLink;
	/**
	 * Because this list holds the class's own type, nesting can go to any depth, and code that
	 * walks the tree must stop on a null or empty list.
	 */
	@TLVAttribute(tag = 10020104)
	private ArrayList<GameListItem> subGameListItems;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public Byte getItemType() {
		return itemType;
	}

	public void setItemType(Byte itemType) {
		this.itemType = itemType;
	}

	public String getItemNickName() {
		return itemNickName;
	}

	public void setItemNickName(String itemNickName) {
		this.itemNickName = itemNickName;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getItemImg() {
		return itemImg;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public String getItemCornerIcon() {
		return itemCornerIcon;
	}

	public void setItemCornerIcon(String itemCornerIcon) {
		this.itemCornerIcon = itemCornerIcon;
	}

	public String getItemComment() {
		return itemComment;
	}

	public void setItemComment(String itemComment) {
		this.itemComment = itemComment;
	}

	public Integer getItemCount() {
		return itemCount;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public Byte getSubGamelistDisplayType() {
		return subGamelistDisplayType;
	}

	public void setSubGamelistDisplayType(Byte subGamelistDisplayType) {
		this.subGamelistDisplayType = subGamelistDisplayType;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public Tactics getTactics() {
		return tactics;
	}

	public void setTactics(Tactics tactics) {
		this.tactics = tactics;
	}

	public WapLink getWapLink() {
		return wapLink;
	}

	public void setWapLink(WapLink wapLink) {
		this.wapLink = wapLink;
	}

	public ArrayList<GameListItem> getSubGameListItems() {
		return subGameListItems;
	}

	public void setSubGameListItems(ArrayList<GameListItem> subGameListItems) {
		this.subGameListItems = subGameListItems;
	}
}
