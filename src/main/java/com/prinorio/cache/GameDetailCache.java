/*
 * Caches per-game detail data in memory, keyed by a game id string: the game bean, its gift list,
 * its related games, its comment list and a comment count held as a string. Callers get the one
 * shared instance from getInstance, store results with the put methods, and later read them with
 * the get methods or test for presence with the is...Null checks. Every method treats a null id as
 * absent: puts ignore it, gets return null and checks return true.
 */
package com.prinorio.cache;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameCommentBean;
import com.prinorio.beans.GameGiftBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDetailCache {
	/**
	 * Created on the first getInstance call, and cleared by setGameDetailCache so that the next
	 * call builds a fresh instance with empty maps.
	 */
	public static GameDetailCache instance;
	private HashMap<String, GameBean> gameDetailMap;
	private HashMap<String, ArrayList<GameGiftBean>> gameGiftListMap;
	private HashMap<String, ArrayList<GameBean>> relativeGamesMap;
	private HashMap<String, ArrayList<GameCommentBean>> commentMap;
	//記錄評論數
	private HashMap<String,String> commentCount;
	
	/**
	 * All five maps start empty, and nothing is loaded at construction.
	 */
	private GameDetailCache(){
		gameDetailMap = new HashMap<String, GameBean>();
		gameGiftListMap = new HashMap<String, ArrayList<GameGiftBean>>();
		relativeGamesMap = new HashMap<String, ArrayList<GameBean>>();
		commentMap = new HashMap<String, ArrayList<GameCommentBean>>();
		commentCount = new HashMap<String, String>();
	}
	public static GameDetailCache getInstance(){
		if(instance == null){
			instance = new GameDetailCache();
		}
		return instance;
	}
	/**
	 * Drops only the shared reference. Callers still holding the old instance keep its data, and
	 * the next getInstance returns a new, empty cache.
	 */
	public void setGameDetailCache(){
		if(instance !=null){
			instance = null;
		}
	}
	/**
	 * 獲取禮包信息
	 * @param id
	 * @return
	 */
	public ArrayList<GameGiftBean> getGameGifts(String id){
		return id==null?null:gameGiftListMap.get(id);
	}
	public void putGameGift(String id, ArrayList<GameGiftBean> giftList){
		if(id!=null){
			gameGiftListMap.put(id, giftList);
		}
	}
	/**
	 * 獲取遊戲詳情信息
	 * @param id
	 * @return
	 */
	public GameBean getGameDetails(String id){
		return id==null?null:gameDetailMap.get(id);
	}
	public void putGameDetail(String id, GameBean detail){
		if(id!=null){
			gameDetailMap.put(id, detail);
		}
	}
	/**
	 * 獲取相關遊戲
	 * @param id
	 * @return
	 */
	public ArrayList<GameBean> getRelativeGames(String id){
		return id==null?null:relativeGamesMap.get(id);
	}
	public void putRealtiveGame(String id, ArrayList<GameBean> games){
		if(id!=null){
			relativeGamesMap.put(id, games);
		}
	}
	/**
	 * 獲取評論信息
	 * @param id
	 * @return
	 */
	public ArrayList<GameCommentBean> getComments(String id){
		return id==null?null:commentMap.get(id);
	}
	public void putComment(String id, ArrayList<GameCommentBean> comments){
		if(id!=null){
			commentMap.put(id, comments);
		}
	}
	/**
	 * Appends another page of comments to the list already stored for id, changing that stored
	 * list in place. Does nothing if id is null, if comments is null or empty, or if no list has
	 * been stored yet, so putComment must run first; with 10 stored and 5 passed, getComments then
	 * returns 15.
	 */
	public void putCommentMore(String id, ArrayList<GameCommentBean> comments){
		if(id==null){
			return;
		}
		if(comments == null || comments.isEmpty()){
			return;
		}
		if(commentMap.get(id) == null){
			return;
		}
		commentMap.get(id).addAll(comments);
	}
	public String getCommentCount(String gid){
		// An empty id also yields null here, not only a null one.
		if(gid==null||gid.isEmpty()){
			return null;
		}
		return commentCount.get(gid);
	}
	public void putCommentCount(String gid,String count){
		if(gid != null){
			commentCount.put(gid, count);
		}
	}
	/**
	 * Returns false only when a non-null value is stored for the key, so a key mapped to null
	 * counts as absent, the same as a missing key. The three checks below apply the same rule to
	 * their own maps.
	 */
	public boolean isGameDetailNull(String listCode){
		if(listCode==null){
			return true;
		}else if(gameDetailMap.get(listCode) != null){
			return false;
		}
		return true;
	}
	public boolean isGameGiftNull(String listCode){
		if(listCode==null){
			return true;
		}else if(gameGiftListMap.get(listCode) != null){
			return false;
		}
		return true;
	}
	public boolean isRelativeGameNull(String listCode){
		if(listCode==null){
			return true;
		}else if(relativeGamesMap.get(listCode) != null){
			return false;
		}
		return true;
	}
	public boolean isCommentNull(String listCode){
		if(listCode==null){
			return true;
		}else if(commentMap.get(listCode) != null){
			return false;
		}
		return true;
	}
}
