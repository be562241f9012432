package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameComment;
import com.prinorio.net.beans.GameScreenshot;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetGameCommentListReq;
import com.prinorio.net.beans.req.SubmitGameCommentReq;
import com.prinorio.net.beans.resp.GetGameCommentListResp;
import com.prinorio.net.beans.resp.SubmitGameCommentResp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend replacement (stubs/, not the real servers): what a game's detail page asks
 * besides the game itself. Data "gamePages" gives a game its news and guide pages (served here as
 * /game/CODE/news.html and guide.html) and a trailer (a screenshot with isVideo 1 put first).
 * Comments (data "comments") are listed newest first, a page being the comments older than
 * lastItemId (0: the newest); a logged-in user's new comment (the text comes URL-encoded) is
 * stored, counted on the game and listed from then on.
 */
class Details {
    private final Backend b;
    private final List<JSONObject> comments = new ArrayList<>();

    Details(final Backend b) {
        this.b = b;
        JSONObject pages = b.data.getJSONObject("gamePages");
        for (String code : pages == null ? new ArrayList<String>() : pages.keySet()) {
            JSONObject p = pages.getJSONObject(code);
            Game g = b.games.get(code);
            g.setGameNewsUrl(p.getString("news") == null ? null : "http://www.gamecenter.example/game/" + code + "/news.html");
            g.setGameBibleUrl(p.getString("guide") == null ? null : "http://www.gamecenter.example/game/" + code + "/guide.html");
            if (p.containsKey("trailer")) {
                GameScreenshot t = p.getJSONObject("trailer").toJavaObject(GameScreenshot.class);
                t.setIsVideo((byte) 1);
                g.getGameScreenshots().add(0, t);
            }
        }
        b.files("/game/", name -> {
            String[] part = name.split("/");
            JSONObject p = pages == null || part.length != 2 ? null : pages.getJSONObject(part[0]);
            String text = p == null ? null : p.getString(part[1].replace(".html", ""));
            return text == null ? null : ("<html><body><h3>" + b.games.get(part[0]).getGameName() + "</h3><p>"
                    + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        comments.addAll(b.objects("comments"));
        b.api("/getgamecommentlist", GetGameCommentListReq.class, req -> {
            int last = req.getLastItemId() == null ? 0 : req.getLastItemId();
            List<GameComment> older = new ArrayList<>();
            int all = 0;
            synchronized (comments) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JSONObject j = comments.get(i);
                    if (j.getString("gameCode").equals(req.getGameCode())) {
                        all++;
                        if (last == 0 || j.getIntValue("gameCommentId") < last) {
                            older.add(j.toJavaObject(GameComment.class));
                        }
                    }
                }
            }
            GetGameCommentListResp resp = new GetGameCommentListResp();
            resp.setGameCommentList(b.firstPage(older, resp::setIsLast));
            resp.setPageItemCountNick(String.valueOf(all));
            return resp;
        });
        b.api("/submitgamecomment", SubmitGameCommentReq.class, req -> {
            User u = b.user(req);
            Game g = b.games.get(req.getGameCode());
            if (u == null) {
                return Backend.answer(new SubmitGameCommentResp(), Backend.SESSION_TIMEOUT, "请重新登录");
            }
            String text = req.getGameComment() == null ? "" : URLDecoder.decode(req.getGameComment(), "UTF-8").trim();
            if (g == null || text.isEmpty()) {
                return Backend.answer(new SubmitGameCommentResp(), 400, g == null ? "游戏不存在" : "评论内容不能为空");
            }
            if (u.getRealnameType() == null || u.getRealnameType() != 1) {
                return Backend.answer(new SubmitGameCommentResp(), 403, "请先完成实名认证");
            }
            JSONObject c = new JSONObject();
            synchronized (comments) {
                int id = 0;
                for (JSONObject j : comments) {
                    id = Math.max(id, j.getIntValue("gameCommentId"));
                }
                c.put("gameCommentId", id + 1);
                c.put("gameCode", g.getGameCode());
                c.put("nickname", u.getNickname());
                c.put("headImg", u.getHeadImg());
                c.put("hstype", req.getUserAgent() == null ? null : req.getUserAgent().getHstype());
                c.put("gameComment", text);
                c.put("gameScore", req.getGameScore() == null ? 50 : req.getGameScore());
                c.put("goodComments", 0);
                c.put("gameCommentTime", System.currentTimeMillis());
                comments.add(c);
                g.setGameCommentsNum(g.getGameCommentsNum() == null ? 1 : g.getGameCommentsNum() + 1);
            }
            return new SubmitGameCommentResp();
        });
    }
}
