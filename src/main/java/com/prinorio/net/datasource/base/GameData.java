/*
 * Holds one game list turned into GameBean items, labelled with the list's code and name.
 * setGameBean copies the code and name from the GameList. It then builds a GameBean for each entry
 * that carries a game and copies that entry's corner icon, comment and type byte onto it.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GameData extends AbstractNetData {

	public String listCode;
	public String listname;
	public ArrayList<GameBean> items = new ArrayList<GameBean>();
	
	public GameData(){
		items = new ArrayList<GameBean>();
	}
	
	/**
	 * Appends to items rather than replacing it, so two calls gather both lists' games. A null
	 * list changes nothing. A list whose item array is null still overwrites listCode and
	 * listname.
	 */
	public void setGameBean (GameList gameList){
		if(gameList == null) {
			return;
		}
		ArrayList<GameListItem> itemgame = gameList.getGameItems();
		listCode=gameList.getListCode();
		listname=gameList.getListName();
		
		if (itemgame != null){
			for (GameListItem gameListItem : itemgame) {
				Game game = gameListItem.getGame();
				
				// Entries without a game are skipped, so items can end up shorter than the source
				// list.
				if(game == null) {
					continue;
				}
				
				// listCode was read from this list just above, so each bean is built with the code
				// of the list it came from.
				GameBean gamebean = new GameBean(game, listCode);
				gamebean.itemCornerIcon = gameListItem.getItemCornerIcon();
				gamebean.itemComment = gameListItem.getItemComment();
				gamebean.itemType = NumberUtils.getByteValue(gameListItem.getItemType());
				items.add(gamebean);
			}
		}
	}
	
	public ArrayList<GameBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<GameBean> items) {
		this.items = items;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getListname() {
		return listname;
	}

	public void setListname(String listname) {
		this.listname = listname;
	}
	
}
