/*
 * Loads a game's tactics list page by page, using a Page object that is both sent with each
 * request and overwritten from each response. Callers move through pages with nextPageIndex or
 * resetPageIndex before the request, and getRequest sends the current page. parseResp copies the
 * server's count, size and index back, so isLastPage and isFirstPage reflect the latest answer.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.TacticsBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.Tactics;
import com.prinorio.net.beans.req.GetTacticsListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetTacticsListResp;

import java.util.ArrayList;

public class GetTacticsListNetSource extends
        AbstractNetSource<GetTacticsListData, GetTacticsListReq, GetTacticsListResp> {

    String gamecode = null;
    /**
     * Sent as-is in each request, so changes made by the paging methods go out with the next call.
     */
    Page page = null;

    public GetTacticsListNetSource(String gamecode) {
        page = new Page();
        page.setPageIndex(1);
        this.gamecode = gamecode;
    }

    public void resetPageIndex() {
        page.setPageIndex(1);
    }

    public void nextPageIndex() {
        page.setPageIndex(page.getPageIndex() + 1);
    }

    public boolean isLastPage() {
        // The page count is unknown until a response supplies it, so before that no page counts as
        // the last.
        if (page.getPageCount() == null) {
            return false;
        }
        // For example, index 3 with count 3 is the last page, while index 2 with count 3 is not.
        return page.getPageIndex() >= page.getPageCount();
    }

    public boolean isFirstPage() {
        return page.getPageIndex() == 1;
    }

    @Override
    protected GetTacticsListReq getRequest() {
        GetTacticsListReq req = new GetTacticsListReq();
        req.setGameCode(gamecode);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetTacticsListResp.class;
    }

    @Override
    protected GetTacticsListData parseResp(GetTacticsListResp resp) {
        GetTacticsListData result = new GetTacticsListData();
        ArrayList<Tactics> listTacObj = resp.getTacticsList();
        if (listTacObj != null) {
            for (Tactics data : listTacObj) {
                result.taclist.add(new TacticsBean(data));
            }
        }

        // parse page
        Page page = resp.getPage();
        if (page != null) {
            this.page.setPageCount(page.getPageCount());
            this.page.setPageItemCount(page.getPageItemCount());
            this.page.setPageSize(page.getPageSize());
            // The server's index replaces the local one, so the local index follows whatever page
            // the server reports.
            this.page.setPageIndex(page.getPageIndex());
        }
        return result;
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/gettacticslist";
    }
}
