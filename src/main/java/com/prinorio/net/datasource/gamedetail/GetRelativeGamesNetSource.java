/*
 * Fetches the games related to a given game code in a single request, with no paging. Each
 * returned game is wrapped in a GameBean tagged with the relative_games label. A null list from
 * the server yields an empty result rather than an error.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.req.GetRelativeGamesReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetRelativeGamesResp;

import java.util.ArrayList;

public class GetRelativeGamesNetSource extends
        AbstractNetSource<GetRelativeGamesData, GetRelativeGamesReq, GetRelativeGamesResp> {

    private String gamecode = null;

    public GetRelativeGamesNetSource(String gamecode) {
        this.gamecode = gamecode;
    }

    @Override
    protected GetRelativeGamesReq getRequest() {
        GetRelativeGamesReq req = new GetRelativeGamesReq();
        req.setGameCode(gamecode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetRelativeGamesResp.class;
    }

    @Override
    protected GetRelativeGamesData parseResp(GetRelativeGamesResp resp) {
        GetRelativeGamesData result = new GetRelativeGamesData();
        ArrayList<Game> relative_games_list = resp.getGameList();
        // A missing list leaves the result's empty list in place.
        if (relative_games_list != null) {
            for (Game data : relative_games_list) {
                result.relativegames.add(new GameBean(data, "relative_games"));
            }
        }
        return result;
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/getrelativegames";
    }
}
