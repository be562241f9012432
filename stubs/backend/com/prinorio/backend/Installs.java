package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetGameSignatureReq;
import com.prinorio.net.beans.req.GetGameUpgradeReqVer2;
import com.prinorio.net.beans.resp.GetGameSignatureResp;
import com.prinorio.net.beans.resp.GetGameUpgradeRespVer2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Part of the backend replacement (stubs/, not the real servers): installed games.
 * <ul>
 * <li>getgameupgradever2: of the installed games the client lists (package, version code,
 * signature hash), those of a lower version than the data's come back as updates; one whose
 * non-zero hash differs from the game's gameHashcode (when the data gives one) as pirate; one
 * whose package is in data "installs".replacePkgs as to be replaced.</li>
 * <li>getgamesignature: the key an online game (gameType 2) is started with, for a logged-in user
 * only: MD5 of usercode:gameCode:secret (data "installs".signSecret), type 1.</li>
 * </ul>
 */
class Installs {
    private final Backend b;

    Installs(final Backend b) {
        this.b = b;
        b.api("/getgameupgradever2", GetGameUpgradeReqVer2.class, req -> {
            JSONObject conf = b.data.getJSONObject("installs");
            ArrayList<Game> updates = new ArrayList<>();
            ArrayList<Game> pirates = new ArrayList<>();
            ArrayList<Game> replaces = new ArrayList<>();
            for (Game have : req.getGameList() == null ? new ArrayList<Game>() : req.getGameList()) {
                Game g = have.getGamePkgName() == null ? null : b.gameByPkg(have.getGamePkgName());
                if (g == null) {
                    continue;
                }
                int hash = have.getGameHashcode() == null ? 0 : have.getGameHashcode();
                if (hash != 0 && g.getGameHashcode() != null && hash != g.getGameHashcode()) {
                    pirates.add(g);
                } else if (conf != null && conf.getJSONArray("replacePkgs") != null
                        && conf.getJSONArray("replacePkgs").contains(g.getGamePkgName())) {
                    replaces.add(g);
                } else if (have.getGameVerInt() == null || have.getGameVerInt() < g.getGameVerInt()) {
                    updates.add(g);
                }
            }
            GetGameUpgradeRespVer2 resp = new GetGameUpgradeRespVer2();
            GameBatchUpdate u = new GameBatchUpdate();
            u.setGameList(updates);
            resp.setGameBatchUpdate(u);
            GameBatchPirate p = new GameBatchPirate();
            p.setGameList(pirates);
            resp.setGameBatchPirate(p);
            GameBatchReplace r = new GameBatchReplace();
            r.setGameList(replaces);
            resp.setGameBatchReplace(r);
            return resp;
        });
        b.api("/getgamesignature", GetGameSignatureReq.class, req -> {
            GetGameSignatureResp resp = new GetGameSignatureResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请先登录");
            }
            Game g = req.getGameCode() == null ? null : b.games.get(req.getGameCode());
            if (g == null || g.getGameType() == null || g.getGameType() != 2) {
                return Backend.answer(resp, 400, "不是网络游戏");
            }
            resp.setGameSignatureType((byte) 1);
            resp.setGameSignature(signature(u.getUsercode(), g.getGameCode()));
            return resp;
        });
    }

    /** The key of usercode for game gameCode. */
    String signature(String usercode, String gameCode) throws Exception {
        String secret = b.data.getJSONObject("installs").getString("signSecret");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((usercode + ":" + gameCode + ":" + secret).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
