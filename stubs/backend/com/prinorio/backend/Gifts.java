package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetGameGiftDetailReq;
import com.prinorio.net.beans.req.GetGameGiftGoodsReq;
import com.prinorio.net.beans.req.GetGameGiftListReq;
import com.prinorio.net.beans.req.GetMyGiftListReq;
import com.prinorio.net.beans.resp.GetGameGiftDetailResp;
import com.prinorio.net.beans.resp.GetGameGiftGoodsResp;
import com.prinorio.net.beans.resp.GetGameGiftListResp;
import com.prinorio.net.beans.resp.GetMyGiftListResp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (stubs/, not the real servers): gifts (data "gifts"). A gift
 * has its activation codes ("codes"); a claim hands the user the next unclaimed code, so the
 * stock (codes left) goes down, and one user gets one code of a gift: a second claim is refused
 * with the code already held. "claimed" (usercode to code) holds claims made before the start.
 * Status as the client reads it: 1 can be claimed, 2 claimed by this user (with the code),
 * 3 none left or ended. Gift code "system" lists all gifts; my gifts are the claimed ones, valid
 * (type 1) or ended (type 2). GET /gift/CODE.html is the gift's description page.
 */
class Gifts {
    private final Backend b;
    private final Map<String, JSONObject> gifts = new LinkedHashMap<>();
    /** Per gift: usercode to the code handed out, in claim order. */
    private final Map<String, Map<String, String>> claims = new HashMap<>();

    Gifts(final Backend b) {
        this.b = b;
        for (JSONObject g : b.objects("gifts")) {
            gifts.put(g.getString("gameGiftCode"), g);
            Map<String, String> held = new LinkedHashMap<>();
            JSONObject claimed = g.getJSONObject("claimed");
            if (claimed != null) {
                for (String user : claimed.keySet()) {
                    held.put(user, claimed.getString(user));
                }
            }
            claims.put(g.getString("gameGiftCode"), held);
        }
        b.api("/getgamegiftlist", GetGameGiftListReq.class, req -> {
            User u = b.user(req);
            List<GameGift> out = new ArrayList<>();
            for (JSONObject g : gifts.values()) {
                boolean all = req.getGameCode() == null || "system".equals(req.getGameCode());
                if ((all || g.getString("gameCode").equals(req.getGameCode())) && !ended(g)) {
                    out.add(gift(g, u));
                }
            }
            GetGameGiftListResp resp = new GetGameGiftListResp();
            Page page = new Page();
            resp.setGameGiftList(b.page(out, req.getPage(), page));
            resp.setPage(page);
            return resp;
        });
        b.api("/getgamegiftdetail", GetGameGiftDetailReq.class, req -> {
            GetGameGiftDetailResp resp = new GetGameGiftDetailResp();
            JSONObject g = gifts.get(req.getGameGiftCode());
            if (g == null) {
                return Backend.answer(resp, 404, "礼包不存在");
            }
            resp.setGameGift(gift(g, b.user(req)));
            return resp;
        });
        b.api("/getgamegiftgoods", GetGameGiftGoodsReq.class, req -> claim(req, new GetGameGiftGoodsResp()));
        b.api("/getmygiftlist", GetMyGiftListReq.class, req -> {
            GetMyGiftListResp resp = new GetMyGiftListResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            boolean valid = req.getGiftType() == null || req.getGiftType() != 2;
            List<GameGift> out = new ArrayList<>();
            synchronized (this) {
                for (JSONObject g : gifts.values()) {
                    if (claims.get(g.getString("gameGiftCode")).containsKey(u.getUsercode()) && valid != ended(g)) {
                        out.add(0, gift(g, u));
                    }
                }
            }
            Page page = new Page();
            resp.setGameGiftList(b.page(out, req.getPage(), page));
            resp.setPage(page);
            return resp;
        });
        b.files("/gift/", name -> {
            JSONObject g = gifts.get(name.replace(".html", ""));
            return g == null ? null : ("<html><body><h3>" + g.getString("gameGiftName") + "</h3><p>"
                    + g.getString("gameGiftDesc") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
    }

    private synchronized GetGameGiftGoodsResp claim(GetGameGiftGoodsReq req, GetGameGiftGoodsResp resp) {
        User u = b.user(req);
        if (u == null) {
            return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
        }
        JSONObject g = gifts.get(req.getGameGiftCode());
        if (g == null) {
            return Backend.answer(resp, 404, "礼包不存在");
        }
        Map<String, String> held = claims.get(req.getGameGiftCode());
        String msg = null;
        if (held.containsKey(u.getUsercode())) {
            msg = "您已领取过该礼包";
        } else if (ended(g)) {
            msg = "礼包已过期";
        } else if (left(g) == 0) {
            msg = "礼包已领完";
        } else {
            for (Object code : g.getJSONArray("codes")) {
                if (!held.containsValue(code)) {
                    held.put(u.getUsercode(), (String) code);
                    break;
                }
            }
        }
        resp.setGameGift(gift(g, u));
        return msg == null ? resp : Backend.answer(resp, 409, msg);
    }

    private synchronized int left(JSONObject g) {
        return g.getJSONArray("codes").size() - claims.get(g.getString("gameGiftCode")).size();
    }

    private static boolean ended(JSONObject g) {
        return g.getLongValue("gameGiftEndTime") < System.currentTimeMillis();
    }

    /** The gift as user u sees it (u null: not logged in). */
    private synchronized GameGift gift(JSONObject g, User u) {
        GameGift out = g.toJavaObject(GameGift.class);
        Game game = b.games.get(g.getString("gameCode"));
        out.setGamePkgName(game == null ? null : game.getGamePkgName());
        out.setGameGiftGoodsTotalNum(g.getJSONArray("codes").size());
        out.setGameGiftGoodsRemainNum(left(g));
        out.setGameGiftWapUrl("http://pic.gamecenter.example/gift/" + g.getString("gameGiftCode") + ".html");
        String mine = u == null ? null : claims.get(g.getString("gameGiftCode")).get(u.getUsercode());
        out.setGameGiftGoodsCode(mine);
        out.setGameGiftStatus((byte) (mine != null ? 2 : ended(g) || left(g) == 0 ? 3 : 1));
        return out;
    }
}
