/*
 * Pages through the games that carry one search tag. A caller sets the tag with setAppTag. Each
 * request then asks for the page after the one held in the shared PageBean. parseResp copies the
 * server's Page back into that PageBean and wraps each Game as a GameBean tagged "search".
 * hasNextPage and getCount read the same PageBean, so they reflect the last parsed response.
 */
package com.prinorio.net.datasource.search;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameTagToListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameTagToListResp;
import com.prinorio.net.datasource.base.GameData;

import java.util.ArrayList;

public class SearchTagAppNetSource extends AbstractNetSource<GameData, GetGameTagToListReq, GetGameTagToListResp> {

    private PageBean page;
    private String appTag;

    public SearchTagAppNetSource() {
        page = new PageBean();
        // Stays null until setAppTag is called, and a request built before then carries a null
        // tag.
        appTag=null;
    }

    public void setAppTag(String searchTag){
        this.appTag=searchTag;
    }

    @Override
    protected GameData parseResp(GetGameTagToListResp respStruct) {
        // A null response yields null rather than an empty GameData.
        if (respStruct == null) {
            return null;
        }
        GameData data = new GameData();
        ArrayList<Game> itemList = respStruct.getGames();
        Page netPage = respStruct.getPage();
        if (page != null) {
            // Storing the server page here is what moves the index used by the next getRequest.
            page.setPage(netPage);
        }
        if (itemList != null) {
            for (Game item : itemList) {
                GameBean gameBean = new GameBean(item, "search");
                data.items.add(gameBean);
            }
        }
        return data;
    }

    @Override
    protected GetGameTagToListReq getRequest() {
        GetGameTagToListReq req = new GetGameTagToListReq();
        req.setGameTag(appTag);
        Page netPage = PageBean.convertToNetPage(page);
        // Asks for the page after the stored one: a stored pageIndex of 0 requests page 1, and
        // once that response is parsed the next call requests page 2.
        netPage.setPageIndex(page.pageIndex+1);
        req.setPage(netPage);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameTagToListResp.class;
    }


    public boolean hasNextPage() {
        return page.hasNext();
    }

    public int getCount() {
        // The page item count as last set from the server page.
        return page.pageItemCount;
    }

    @Override
    public String getUrl() {
        return "http://gis.gamecenter.example/getgametagtolist";
    }
}
