/*
 * Sends the package name, version code and hash of each of the user's games to the upgrade
 * service, and sorts the reply into an UpdateMyGamesInfo. UpdateGamesVersionCode copies each
 * GameBean into a Game in the reused gameList and then calls doRequest. getRequest wraps that
 * list. parseResp turns the four batches in the reply (updates, pirated, replacements, gift games)
 * into GameBeans in the matching lists. The listener is set once in the constructor.
 */
package com.prinorio.net.datasource.gameversion;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpdateMyGamesInfo;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;
import com.prinorio.net.beans.req.GameBatchGift;
import com.prinorio.net.beans.req.GetGameUpgradeReqVer2;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameUpgradeRespVer2;

import java.util.ArrayList;

public class UpdateGameVersionCodeNetSource
        extends
        AbstractNetSource<UpdateMyGamesInfo, GetGameUpgradeReqVer2, GetGameUpgradeRespVer2> {

    /**
     * Created on first use and reused afterwards. getRequest hands this same list to the request
     * object, so it holds the games from the latest call to UpdateGamesVersionCode.
     */
    private ArrayList<Game> gameList = null;

    public UpdateGameVersionCodeNetSource(
            NetSourceListener<UpdateMyGamesInfo> listener) {
        setListener(listener);
    }

    public void UpdateGamesVersionCode(final ArrayList<GameBean> myGames_) {
        // A null or empty list returns before doRequest, so no request is made for that call.
        if (myGames_ == null || myGames_.size() == 0)
            return;
        if (gameList == null) {
            gameList = new ArrayList<Game>();
        } else {
            // Clearing the list instead of appending to it keeps games from an earlier call out of
            // this request.
            gameList.clear();
        }
        for (GameBean gameBean : myGames_) {
            Game game = new Game();
            game.setGamePkgName(gameBean.gamePkgName);
            game.setGameVerInt(gameBean.gameVersionCode);
            game.setGameHashcode(gameBean.gameHashcode);
            this.gameList.add(game);
        }

        doRequest();

    }

    @Override
    protected GetGameUpgradeReqVer2 getRequest() {
        GetGameUpgradeReqVer2 request = new GetGameUpgradeReqVer2();
        request.setGameList(gameList);
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameUpgradeRespVer2.class;
    }

    @Override
    protected UpdateMyGamesInfo parseResp(
            final GetGameUpgradeRespVer2 updateGameResp_) {

        // A null response yields null, not an empty info object.
        if (updateGameResp_ == null)
            return null;
        UpdateMyGamesInfo infoData = new UpdateMyGamesInfo();

        // 增量更新
        GameBatchUpdate updateGameBatch = updateGameResp_.getGameBatchUpdate();
        // Each batch is optional. A missing batch or an empty game list adds nothing to that
        // category of infoData. The pirate, replace and gift batches below follow the same
        // pattern.
        if (updateGameBatch != null) {
            ArrayList<Game> games = updateGameBatch.getGameList();
            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    infoData.addUpdateGame(new GameBean(game, null));
                }
            }
        }
        // 盗版游戏
        GameBatchPirate pirateGameBatch = updateGameResp_
                .getGameBatchPirate();
        if (pirateGameBatch != null) {
            ArrayList<Game> games = pirateGameBatch.getGameList();
            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    infoData.addPirateGame(new GameBean(game, null));
                }
            }
        }
        // 替换游戏
        GameBatchReplace replaceGameBatch = updateGameResp_
                .getGameBatchReplace();
        if (replaceGameBatch != null) {
            ArrayList<Game> games = replaceGameBatch.getGameList();
            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    infoData.addReplaceGame(new GameBean(game, null));
                }
            }
        }

        //礼包游戏
        GameBatchGift giftGameBatch = updateGameResp_.getGameBatchGift();
        if (giftGameBatch != null) {
            ArrayList<Game> games = giftGameBatch.getGameList();
            if (games != null && games.size() > 0) {
                for (Game game : games) {
                    infoData.addGiftGames(new GameBean(game, null));
                }
            }
        }


        return infoData;
    }

    @Override
    public String getUrl() {
        return "http://gis.gamehub.example/getgameupgradever2";
    }

}
