package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.SearchKeyword;
import com.prinorio.net.beans.Tooltip;
import com.prinorio.net.beans.req.GetGameDetailReq;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetRelativeGamesReq;
import com.prinorio.net.beans.req.GetSearchKeywordsReq;
import com.prinorio.net.beans.req.GetTooltipReq;
import com.prinorio.net.beans.resp.GetGameDetailResp;
import com.prinorio.net.beans.resp.GetGameListResp;
import com.prinorio.net.beans.resp.GetRelativeGamesResp;
import com.prinorio.net.beans.resp.GetSearchKeywordsResp;
import com.prinorio.net.beans.resp.GetTooltipResp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (stubs/, not the real servers): browsing. Every list of the app
 * (home banner 101, notices 102, feed 103, categories 113, ranking titles 114, must-have 115,
 * recommended 116, topics 118, ads 330/331, and the lists these name) is one entry of the data's
 * "lists", served page by page by getgamelist. A list entry has a listName (listDesc, listImg)
 * and either "items" or a query over the games: "where" (field values a game must have) and
 * "sort" (a numeric field, highest first). An item is a gameCode (a game, itemType 2), or a
 * GameListItem object; with "list": CODE it stands for that list (itemType 1, its code, name,
 * description, image and item count) and with "sub": N carries the list's first N items.
 */
class Browse {
    private final Backend b;
    private final JSONObject lists;

    Browse(final Backend b) {
        this.b = b;
        this.lists = b.data.getJSONObject("lists");
        b.api("/getgamelist", GetGameListReq.class, req -> {
            GetGameListResp resp = new GetGameListResp();
            JSONObject def = lists.getJSONObject(req.getListCode());
            if (def == null) {
                return Backend.answer(resp, 200, "没有这个列表");
            }
            GameList list = new GameList();
            list.setListCode(req.getListCode());
            list.setListName(def.getString("listName"));
            Page page = new Page();
            list.setGameItems(b.page(items(req.getListCode()), req.getPage(), page));
            resp.setGameListInfo(list);
            resp.setPage(page);
            return resp;
        });
        b.api("/getgamedetail", GetGameDetailReq.class, req -> {
            GetGameDetailResp resp = new GetGameDetailResp();
            Game g = req.getGameCode() == null ? null : b.games.get(req.getGameCode());
            if (g == null && req.getGamePkgName() != null) {
                g = b.gameByPkg(req.getGamePkgName());
            }
            resp.setGame(g);
            return g == null ? Backend.answer(resp, 200, "游戏不存在") : resp;
        });
        // games of the same category, then games sharing a tag
        b.api("/getrelativegames", GetRelativeGamesReq.class, req -> {
            GetRelativeGamesResp resp = new GetRelativeGamesResp();
            Game self = b.games.get(req.getGameCode());
            ArrayList<Game> out = new ArrayList<>();
            if (self != null) {
                out.addAll(b.find(g -> g != self && g.getGameClass().equals(self.getGameClass())));
                List<String> tags = Backend.tags(self);
                out.addAll(b.find(g -> g != self && !out.contains(g) && Backend.tags(g).stream().anyMatch(tags::contains)));
            }
            resp.setGameList(new ArrayList<>(out.subList(0, Math.min(out.size(), 8))));
            return resp;
        });
        b.api("/getskeywords", GetSearchKeywordsReq.class, req -> {
            ArrayList<SearchKeyword> words = new ArrayList<>();
            for (Object w : b.data.getJSONArray("hotWords")) {
                SearchKeyword k = new SearchKeyword();
                k.setsKeyword((String) w);
                words.add(k);
            }
            GetSearchKeywordsResp resp = new GetSearchKeywordsResp();
            resp.setSearchKeywordList(words);
            return resp;
        });
        // the main screen's activity banner (data "tooltip")
        b.api("/gettooltip", GetTooltipReq.class, req -> {
            GetTooltipResp resp = new GetTooltipResp();
            JSONObject t = b.data.getJSONObject("tooltip");
            resp.setTooltip(t == null ? null : t.toJavaObject(Tooltip.class));
            return resp;
        });
    }

    /** All items of list code, resolved (empty for an unknown code). */
    ArrayList<GameListItem> items(String code) {
        ArrayList<GameListItem> out = new ArrayList<>();
        JSONObject def = lists.getJSONObject(code);
        if (def == null) {
            return out;
        }
        if (def.containsKey("items")) {
            for (Object o : def.getJSONArray("items")) {
                GameListItem item = item(o);
                if (item != null) {
                    out.add(item);
                }
            }
            return out;
        }
        JSONObject where = def.getJSONObject("where");
        List<Map.Entry<String, JSONObject>> found = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : b.gameJson.entrySet()) {
            boolean ok = true;
            for (String k : where == null ? new ArrayList<String>() : where.keySet()) {
                ok &= String.valueOf(where.get(k)).equals(String.valueOf(e.getValue().get(k)));
            }
            if (ok) {
                found.add(e);
            }
        }
        final String sort = def.getString("sort");
        if (sort != null) {
            found.sort(Comparator.comparingDouble((Map.Entry<String, JSONObject> e) -> -e.getValue().getDoubleValue(sort)));
        }
        for (Map.Entry<String, JSONObject> e : found) {
            out.add(gameItem(b.games.get(e.getKey())));
        }
        return out;
    }

    private GameListItem item(Object o) {
        if (o instanceof String) {
            Game g = b.games.get(o);
            return g == null ? null : gameItem(g);
        }
        JSONObject j = (JSONObject) o;
        GameListItem item = j.toJavaObject(GameListItem.class);
        String ref = j.getString("list");
        if (ref != null) {
            JSONObject def = lists.getJSONObject(ref);
            ArrayList<GameListItem> sub = items(ref);
            if (item.getItemType() == null) item.setItemType((byte) 1);
            if (item.getItemCode() == null) item.setItemCode(ref);
            if (item.getItemNickName() == null) item.setItemNickName(def.getString("listName"));
            if (item.getItemDesc() == null) item.setItemDesc(def.getString("listDesc"));
            if (item.getItemImg() == null) item.setItemImg(def.getString("listImg"));
            item.setItemCount(sub.size());
            if (j.containsKey("sub")) {
                item.setSubGameListItems(new ArrayList<>(sub.subList(0, Math.min(sub.size(), j.getIntValue("sub")))));
            }
        }
        Byte type = item.getItemType();
        if (type != null && (type == 2 || type == 4) && item.getGame() == null) {
            Game g = b.games.get(item.getItemCode());
            item.setGame(g);
            if (g != null && item.getItemNickName() == null) item.setItemNickName(g.getGameName());
        }
        return item;
    }

    private static GameListItem gameItem(Game g) {
        GameListItem item = new GameListItem();
        item.setItemType((byte) 2);
        item.setItemCode(g.getGameCode());
        item.setItemNickName(g.getGameName());
        item.setGame(g);
        return item;
    }
}
