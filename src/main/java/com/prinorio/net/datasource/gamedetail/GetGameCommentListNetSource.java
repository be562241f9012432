/*
 * Fetches a game's comments page by page, keyed by the id of the last comment already shown rather
 * than by a page number. The caller sets that cursor with nextPageIndex, then the inherited
 * request flow calls getRequest to build the request and parseResp to read the reply. parseResp
 * also records whether the server marked this as the last page, and stores a count label. The
 * getters expose both values after the reply has been parsed.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameComment;
import com.prinorio.net.beans.req.GetGameCommentListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameCommentListResp;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GetGameCommentListNetSource extends
        AbstractNetSource<GetGameCommentListData, GetGameCommentListReq, GetGameCommentListResp> {
    /**
     * Cursor sent as lastItemId. A value of 0 means starting from the first comment, which
     * isFirstPage and clear both rely on.
     */
    private Integer lastItemId = 0;
    private String gamecode = null;
    private boolean isLast = false;
    private String pageItemCountNick;

    public GetGameCommentListNetSource(String gamecode) {
        this.gamecode = gamecode;
    }

    /**
     * Callers pass the id of the last comment they already hold, and the next getRequest sends it.
     */
    public void nextPageIndex(int lastItemId) {
        this.lastItemId = lastItemId;
    }

    public boolean isLastPage() {
        return this.isLast;
    }

    public boolean isFirstPage() {
        return lastItemId == 0;
    }

    public String getPageItemCountNick() {
        return pageItemCountNick;
    }

    public void clear() {
        lastItemId = 0;
    }

    @Override
    protected GetGameCommentListReq getRequest() {
        GetGameCommentListReq req = new GetGameCommentListReq();
        req.setGameCode(gamecode);
        req.setLastItemId(lastItemId);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameCommentListResp.class;
    }

    @Override
    protected GetGameCommentListData parseResp(GetGameCommentListResp resp) {
        GetGameCommentListData result = new GetGameCommentListData();
        ArrayList<GameComment> gameCommentList = resp.getGameCommentList();
        // A missing list leaves the result's empty list in place.
        if (gameCommentList != null) {
            for (GameComment gamecomment : gameCommentList) {
                result.gameCommentList.add(new GameCommentBean(gamecomment));
            }
        }
        // Any non-zero flag marks the end. For example, 1 makes isLastPage return true.
        isLast = NumberUtils.getShortrValue(resp.getIsLast()) != 0;
        pageItemCountNick = resp.getPageItemCountNick();
        return result;
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/getgamecommentlist";
    }
}
