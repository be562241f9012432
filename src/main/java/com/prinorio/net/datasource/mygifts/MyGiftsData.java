/*
 * Holds a user's gift list. addGifts wraps each GameGift from a reply in a GameGiftBean and
 * appends it, and getGameGiftList returns that same list, never null.
 */
package com.prinorio.net.datasource.mygifts;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameGift;

import java.util.ArrayList;

public class MyGiftsData extends AbstractNetData {
    public MyGiftsData() {
        gameGiftList = new ArrayList<GameGiftBean>();
    }

    private ArrayList<GameGiftBean> gameGiftList;

    /** 添加GameGift */
    public void addGifts(final ArrayList<GameGift> gifts) {
        // A null list adds nothing. Repeated calls append, so duplicates are kept.
        if (gifts == null) {
            return;
        }

        for (GameGift gift : gifts) {
            GameGiftBean giftBean = new GameGiftBean(gift);
            gameGiftList.add(giftBean);
        }
    }

    public ArrayList<GameGiftBean> getGameGiftList() {
        return gameGiftList;
    }

}
