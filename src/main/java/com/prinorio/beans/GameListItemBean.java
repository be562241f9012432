package com.prinorio.beans;

import java.util.ArrayList;

/**
 * One item of a server list (category, topic, banner...). itemType tells which part is set:
 * 2 or 4 a game, 6 tactics, 7 a wap link; subGameListItems holds nested items.
 */
public class GameListItemBean {

	public String itemCode;
	public byte itemType;
	public String itemNickName;
	public String itemDesc;
	public String itemImg;
	public String itemCornerIcon;
	public String itemComment;
	public int itemCount;
	public byte subGamelistDisplayType;
	/** 所属列表 */
	public String listcode;
	public GameBean game;
	public TacticsBean tactics;
	public WapLinkBean wapLink;
	public ArrayList<GameListItemBean> subGameListItems;

	public GameListItemBean() {
	}
}
