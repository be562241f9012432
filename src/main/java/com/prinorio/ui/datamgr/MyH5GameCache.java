/*
 * Holds the list of the user's H5 games in memory and uses gameCode as the key for identity when
 * adding, checking and removing. Its getter and setter are the properties fastjson reads and
 * writes when MyH5GameDataMgr loads and saves it. The list is created on the first add, and a null
 * list behaves as empty.
 */
package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.beans.GameBean;

import java.util.ArrayList;

public class MyH5GameCache {
    private ArrayList<GameBean> h5Games;

    public ArrayList<GameBean> getH5Games() {
        return h5Games;
    }

    public void setH5Games(ArrayList<GameBean> h5Games) {
        this.h5Games = h5Games;
    }

    public void addGame(GameBean game){
        if (null == h5Games){
            h5Games = new ArrayList<>();
        }
        for (GameBean myGame:h5Games){
            // Duplicates are found by gameCode here, as in containsGame and removeGame.
            if (TextUtils.equals(myGame.gameCode,game.gameCode)){
                return;
            }
        }
        h5Games.add(game);
    }

    /**
     * Returns false when no list exists yet.
     */
    public boolean containsGame(GameBean game){
        if (null==h5Games){
            return false;
        }
        for (GameBean myGame:h5Games){
            if (TextUtils.equals(myGame.gameCode,game.gameCode)){
                return true;
            }
        }
        return false;
    }

    public void removeGame(GameBean game){
        if (null ==h5Games){
            return;
        }
        // Stepping i back after a removal rechecks the element that shifted into that slot, so
        // every entry with a matching code is removed. For example, with codes [a,a,b], removing a
        // empties slot 0 twice and leaves [b].
        for (int i=0;i<h5Games.size();i++){
            GameBean tmp = h5Games.get(i);
            if (TextUtils.equals(tmp.gameCode,game.gameCode)){
                h5Games.remove(i);
                i--;
            }
        }
    }
}
