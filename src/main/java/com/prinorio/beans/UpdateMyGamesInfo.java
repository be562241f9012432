/*
 * Network result that sorts games into four lists: updates, replacements, pirated copies and gift
 * upgrades. Each list is filled through its add method and read through its getter. All four lists
 * are created empty at construction. The getters return the live lists rather than copies.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class UpdateMyGamesInfo extends AbstractNetData {
    //需要更新的游戏
    private ArrayList<GameBean> updateGames=new ArrayList<GameBean>();
    //需要替换的游戏
    private ArrayList<GameBean> replaceGames=new ArrayList<GameBean>();
    //盗版游戏
    private ArrayList<GameBean> pirateGames=new ArrayList<GameBean>();
    //礼包升级游戏
    private ArrayList<GameBean> giftGames=new ArrayList<GameBean>();
    
    public UpdateMyGamesInfo(){
    	
    }

    public ArrayList<GameBean> getUpdateGames() {
        return this.updateGames;
    }

    public ArrayList<GameBean> getReplaceGames() {
        return this.replaceGames;
    }

    public ArrayList<GameBean> getPirateGames() {
        return this.pirateGames;
    }

    /**
     * Appends without checking for null or duplicates, so the same game can appear twice.
     */
    public void addUpdateGame(GameBean game){
    	this.updateGames.add(game);
    }
    public void addPirateGame(GameBean game){
    	this.pirateGames.add(game);
    }
    
    public void addReplaceGame(GameBean game){
    	this.replaceGames.add(game);
    }

	public void addGiftGames(GameBean game) {
		this.giftGames.add(game);
	}

	public ArrayList<GameBean> getGiftGames() {
		return giftGames;
	}
}
