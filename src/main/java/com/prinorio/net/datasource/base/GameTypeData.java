/*
 * Turns a server GameList into a tree of GameListItemBean entries, each shaped by its type byte.
 * setGameTypes hands the list's items to getGameListItemBean. That method copies the shared fields
 * and attaches a GameBean, TacticsBean or WapLinkBean depending on the type, then calls itself on
 * any sub-item list. Every bean at every depth gets the listCode given to the constructor; the
 * no-argument constructor leaves it null.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.TacticsBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GameTypeData extends AbstractNetData {
    public GameTypeData() {
        items = new ArrayList<GameListItemBean>();
        listCode = null;
    }

    /**
     * items still starts as an empty list here, because its field initializer runs before this
     * constructor body.
     */
    public GameTypeData(String listCode) {
        this.listCode = listCode;
    }

    public ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
    private String listCode;

    /**
     * Replaces items only when both the list and its item array are non-null. Otherwise the
     * earlier contents stay.
     */
    public void setGameTypes(GameList gameGameList) {
        if (gameGameList != null) {
            if (gameGameList.getGameItems() != null) {
                items = getGameListItemBean(gameGameList.getGameItems());
            }
        }
    }

    /**
     * Returns null for a null game, so callers must check before setting fields on the result.
     */
    public GameBean getGameBean(Game appGame) {
        if (appGame != null) {
            return new GameBean(appGame, listCode);
        }
        return null;
    }

    public ArrayList<GameListItemBean> getGameListItems() {
        return items;
    }

    public void setGameListItems(ArrayList<GameListItemBean> items) {
        this.items = items;
    }

    /**
     * Builds a fresh list on each call and returns an empty list for null input. Nesting depth
     * follows the server data, since each sub-item list is handled by a recursive call.
     */
    public ArrayList<GameListItemBean> getGameListItemBean(ArrayList<GameListItem> gameListItems) {
        ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
        if (gameListItems != null) {
            for (GameListItem gameListItem : gameListItems) {
                GameListItemBean gameListItemBean = new GameListItemBean();
                gameListItemBean.itemCode = gameListItem.getItemCode();
                gameListItemBean.itemDesc = gameListItem.getItemDesc();
                gameListItemBean.itemImg = gameListItem.getItemImg();
                gameListItemBean.itemNickName = gameListItem.getItemNickName();
                gameListItemBean.itemCornerIcon = gameListItem.getItemCornerIcon();
                gameListItemBean.itemComment = gameListItem.getItemComment();
                gameListItemBean.listcode = listCode;
                gameListItemBean.itemComment = gameListItem.getItemComment();
                gameListItemBean.itemCornerIcon = gameListItem.getItemCornerIcon();
                gameListItemBean.itemCount = NumberUtils.getIntegerValue(gameListItem.getItemCount());
                gameListItemBean.subGamelistDisplayType = NumberUtils.getByteValue(gameListItem
                        .getSubGamelistDisplayType());
                // A missing type stays 0 and matches none of the branches below. Such an item gets
                // only the shared fields and any sub-items.
                byte itemType = 0;
                if (gameListItem.getItemType() != null) {
                    gameListItemBean.itemType = itemType = NumberUtils.getByteValue(gameListItem.getItemType());
                }
                // Types 2 and 4 carry a game. Its bean also receives the item's comment and corner
                // icon, and it is left null when the item has no game.
                if (itemType == 2 || itemType == 4) {
                    gameListItemBean.game = getGameBean(gameListItem.getGame());
                    if (gameListItemBean.game != null) {
                        gameListItemBean.game.itemComment = gameListItem.getItemComment();
                        gameListItemBean.game.itemCornerIcon = gameListItem.getItemCornerIcon();
                    }
                }

                // Type 6 wraps the item's tactics object and type 7 wraps its wap link. Any other
                // type attaches neither.
                if (6 == itemType) {
                    gameListItemBean.tactics = new TacticsBean(gameListItem.getTactics());
                }
                if (7 == itemType) {
                    gameListItemBean.wapLink = new WapLinkBean(gameListItem.getWapLink());
                }
                // Sub-items go through this same method, so they get the same listCode and type
                // handling as top-level items.
                if (gameListItem.getSubGameListItems() != null) {
                    ArrayList<GameListItemBean> subItems = getGameListItemBean(gameListItem.getSubGameListItems());
                    gameListItemBean.subGameListItems = subItems;
                }
                items.add(gameListItemBean);
            }
        }
        return items;
    }
}
