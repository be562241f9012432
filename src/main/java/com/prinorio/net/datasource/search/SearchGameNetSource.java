package com.prinorio.net.datasource.search;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.SearchGameReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.SearchGameResp;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

/**
 * Paged search results for a keyword. searchType picks what the keyword is matched against (0 for
 * the search box; SearchKeyWordActivity passes its own type). Each request asks for the page after
 * the one last received; resetSearchInfo starts again from the first page.
 */
public class SearchGameNetSource extends AbstractNetSource<GameData, SearchGameReq, SearchGameResp> {
    private byte searchType;
    private String keyWord;
    private PageBean page = new PageBean();
    // Where the results come from (2: a third-party market, named by gameSearchFromInfo).
    private byte gameSearchFromTag;
    private String gameSearchFromInfo;

    public SearchGameNetSource(byte searchType) {
        this.searchType = searchType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void resetSearchInfo() {
        page = new PageBean();
        gameSearchFromTag = 0;
        gameSearchFromInfo = null;
    }

    /** True before the first page too, so that a new search can start. */
    public boolean hasNextPage() {
        return page.pageIndex == 0 || page.hasNext();
    }

    public int getCount() {
        return page.pageItemCount;
    }

    public int getCurentPage() {
        return page.pageIndex;
    }

    public byte getGameSearchFromTag() {
        return gameSearchFromTag;
    }

    public String getGameSearchFromInfo() {
        return gameSearchFromInfo;
    }

    @Override
    protected SearchGameReq getRequest() {
        SearchGameReq req = new SearchGameReq();
        req.setKeyword(keyWord);
        req.setSearchType(searchType);
        Page netPage = PageBean.convertToNetPage(page);
        netPage.setPageIndex(page.pageIndex + 1);
        req.setPage(netPage);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return SearchGameResp.class;
    }

    @Override
    protected GameData parseResp(SearchGameResp resp) {
        GameData data = new GameData();
        ArrayList<Game> games = resp.getGames();
        if (games != null) {
            for (Game game : games) {
                data.items.add(new GameBean(game, "search"));
            }
        }
        if (resp.getPage() != null) {
            page.setPage(resp.getPage());
        }
        gameSearchFromTag = NumberUtils.getByteValue(resp.getGameSearchFromTag());
        gameSearchFromInfo = resp.getGameSearchFromInfo();
        return data;
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/searchgame";
    }
}
