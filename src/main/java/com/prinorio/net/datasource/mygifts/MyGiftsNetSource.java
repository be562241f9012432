/*
 * getRequest builds each request from the stored PageBean, and parseResp wraps the gift list in
 * MyGiftsData and stores the answer's page. The two steps share that one PageBean. If a second
 * request is built before the first answer is parsed, it asks for the same page again.
 */
package com.prinorio.net.datasource.mygifts;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetMyGiftListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetMyGiftListResp;

/**
 * The gifts the user has claimed, page by page. giftsType picks the valid (1) or invalid (2) set.
 * Each request asks for the page after the one last received.
 */
public class MyGiftsNetSource extends AbstractNetSource<MyGiftsData, GetMyGiftListReq, GetMyGiftListResp> {
    private int giftsType;
    private PageBean page = new PageBean();

    public MyGiftsNetSource(int giftsType) {
        this.giftsType = giftsType;
    }

    public boolean hasMoreGifts() {
        return page.hasNext();
    }

    @Override
    protected GetMyGiftListReq getRequest() {
        GetMyGiftListReq req = new GetMyGiftListReq();
        // giftsType is narrowed to a byte here; the values 1 and 2 used for the two gift sets fit.
        req.setGiftType((byte) giftsType);
        Page netPage = PageBean.convertToNetPage(page);
        // The net page is a copy of the stored page with its index raised by one: once page 3 has
        // been stored, the next request asks for page 4.
        netPage.setPageIndex(page.pageIndex + 1);
        req.setPage(netPage);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetMyGiftListResp.class;
    }

    @Override
    protected MyGiftsData parseResp(GetMyGiftListResp resp) {
        MyGiftsData data = new MyGiftsData();
        data.addGifts(resp.getGameGiftList());
        // A response without a Page leaves the stored page unchanged, so the next request repeats
        // the same index and hasMoreGifts keeps its earlier answer.
        if (resp.getPage() != null) {
            page.setPage(resp.getPage());
        }
        return data;
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/getmygiftlist";
    }
}
