package com.prinorio.local.datasource.mygame;

import java.util.ArrayList;

/**
 * The "mygames_cache" file: the user's games as fastjson writes and reads them.
 */
public class MyGamesCache {

	private ArrayList<MyGameBean> myGames;

	public ArrayList<MyGameBean> getMyGames() {
		return myGames;
	}

	public void setMyGames(ArrayList<MyGameBean> myGames) {
		this.myGames = myGames;
	}
}
