/*
 * Caches game lists and ranking lists in memory by list code, each with a matching PageBean that
 * holds its paging state. The single shared instance comes from getInstance. The first page of a
 * list is stored with putGameList or putGameRanking, and later pages are appended with
 * addMoreGameList or addMoreGameRanking. The is...Null checks tell whether any list is stored yet
 * for a code. Null list codes are ignored by stores and give null or true on reads.
 */
package com.prinorio.cache;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GameInfoCache {
	private static GameInfoCache instance;
	private HashMap<String, ArrayList<GameBean>> gameRankingMap;
	/**
	 * Public, so other code can read or change ranking pages directly, without the null-key guard
	 * of putGameRankingPage.
	 */
	public HashMap<String, PageBean> rankingPageMap;
	private HashMap<String, ArrayList<GameBean>> gameListMap;
	private HashMap<String, PageBean> gameListPage;

	private GameInfoCache() {
		gameRankingMap = new HashMap<String, ArrayList<GameBean>>();
		rankingPageMap = new HashMap<String, PageBean>();
		gameListMap = new HashMap<String, ArrayList<GameBean>>();
		gameListPage = new HashMap<String, PageBean>();
	}

	public static GameInfoCache getInstance() {
		if (instance == null) {
			instance = new GameInfoCache();
		}
		return instance;
	}

	/**
	 * Clears only the static reference. Holders of the old instance keep its maps, and the next
	 * getInstance starts empty.
	 */
	public void setGameCache() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 獲取遊戲列表
	 * 
	 * @param listCode
	 * @return
	 */
	public ArrayList<GameBean> getGameList(String listCode) {
		return listCode == null ? null : gameListMap.get(listCode);
	}

	public void putGameList(String listCode, ArrayList<GameBean> gamelist) {
		if (listCode != null) {
			gameListMap.put(listCode, gamelist);
		}
	}

	public PageBean getGameListPage(String listCode) {
		return listCode == null ? null : gameListPage.get(listCode);
	}

	public void setGameListPage(String listCode, PageBean page) {
		if (listCode != null) {
			gameListPage.put(listCode, page);
		}
	}

	/**
	 * 獲取遊戲排行榜
	 * 
	 * @param listCode
	 * @return
	 */
	public ArrayList<GameBean> getGameRanking(String listCode) {
		return listCode == null ? null : gameRankingMap.get(listCode);
	}

	public void putGameRanking(String listCode, ArrayList<GameBean> rankList) {
		if (listCode != null) {
			gameRankingMap.put(listCode, rankList);
		}
	}

	public PageBean getGameRankingPage(String gamelistTye) {
		return gamelistTye == null ? null : rankingPageMap.get(gamelistTye);
	}

	public void putGameRankingPage(String gamelistTye, PageBean page) {
		if (gamelistTye != null) {
			rankingPageMap.put(gamelistTye, page);
		}
	}

	/**
	 * Appends newList in place to the list stored under listCode and returns the cache's own map,
	 * so changes made through the result change the cache; 20 stored plus 20 new gives 40.
	 */
	public HashMap<String, ArrayList<GameBean>> addMoreGameList(
			String listCode, ArrayList<GameBean> newList) {
		if(newList != null && listCode != null){
			// With no stored list the new items are dropped, so the first page must be stored with
			// putGameList first.
			if(gameListMap.get(listCode) == null){
				
			}else{
				gameListMap.get(listCode).addAll(newList);
			}
		}
		return gameListMap;
	}

	/**
	 * Same rules as addMoreGameList, applied to the ranking map, whose own map is returned.
	 */
	public HashMap<String, ArrayList<GameBean>> addMoreGameRanking(
			String listCode, ArrayList<GameBean> newList) {
		if(newList != null && listCode != null){
			if(gameRankingMap.get(listCode) == null){
				
			}else{
				gameRankingMap.get(listCode).addAll(newList);
			}
		}
		return gameRankingMap;
	}

	//-------------------查詢--------------------//
	public boolean isGameRankNull(String listCode){
		// True for a null code or when no non-null list is stored, so false means a list exists
		// for the code.
		if(listCode==null){
			return true;
		}else if(gameRankingMap.get(listCode) != null){
			return false;
		}
		return true;
	}
	
	public boolean isGameListNull(String listCode){
		if(listCode == null){
			return true;
		}else if(gameListMap.get(listCode) != null){
			return false;
		}
		return true;
	}
}
