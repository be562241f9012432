package com.prinorio.backend;

import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameTagToListReq;
import com.prinorio.net.beans.req.SearchGameReq;
import com.prinorio.net.beans.resp.GetGameTagToListResp;
import com.prinorio.net.beans.resp.SearchGameResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend replacement (stubs/, not the real servers): search. searchgame finds games
 * by searchType: 0 (the search box) games whose name holds the keyword, then those with it in a
 * tag; 1 games of that category (gameClass); 2 games of that developer (gameCp).
 * getgametagtolist lists the games carrying a tag. Results come in data order, paged by the
 * data's searchPageSize unless the request asks for a size.
 */
class Search {
    private final Backend b;

    Search(final Backend b) {
        this.b = b;
        b.api("/searchgame", SearchGameReq.class, req -> {
            SearchGameResp resp = new SearchGameResp();
            String key = req.getKeyword() == null ? "" : req.getKeyword().trim().toLowerCase(Locale.ROOT);
            byte type = req.getSearchType() == null ? 0 : req.getSearchType();
            List<Game> found = new ArrayList<>();
            if (!key.isEmpty()) {
                if (type == 1) {
                    found = b.find(g -> key.equalsIgnoreCase(g.getGameClass()));
                } else if (type == 2) {
                    found = b.find(g -> key.equalsIgnoreCase(g.getGameCp()));
                } else {
                    found = b.find(g -> g.getGameName().toLowerCase(Locale.ROOT).contains(key));
                    for (Game g : b.find(g -> Backend.tags(g).stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(key)))) {
                        if (!found.contains(g)) {
                            found.add(g);
                        }
                    }
                }
            }
            Page page = new Page();
            resp.setGames(b.page(found, asked(req.getPage()), page));
            resp.setPage(page);
            return resp;
        });
        b.api("/getgametagtolist", GetGameTagToListReq.class, req -> {
            GetGameTagToListResp resp = new GetGameTagToListResp();
            String tag = req.getGameTag() == null ? "" : req.getGameTag().trim();
            Page page = new Page();
            resp.setGames(b.page(b.find(g -> Backend.tags(g).contains(tag)), asked(req.getPage()), page));
            resp.setPage(page);
            return resp;
        });
    }

    /** The asked page, its size defaulting to the data's searchPageSize. */
    private Page asked(Page asked) {
        Page p = new Page();
        p.setPageIndex(asked == null ? null : asked.getPageIndex());
        p.setPageSize(asked != null && asked.getPageSize() != null && asked.getPageSize() > 0
                ? asked.getPageSize() : b.data.getIntValue("searchPageSize"));
        return p;
    }
}
