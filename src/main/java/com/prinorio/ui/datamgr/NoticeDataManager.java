/*
 * Fetches the notice detail for one type from the network; the constructor wires the request to
 * this manager's listener, and each getNotice call issues one request.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.notice.NoticeDetailNetSource;

public class NoticeDataManager extends AbstractDataManager {

    private NoticeDetailNetSource noticeDetailNetSource = null;

    public NoticeDataManager(DataManagerCallBack cb, int type) {
        super(cb);
        noticeDetailNetSource = new NoticeDetailNetSource(type);
        noticeDetailNetSource
                .setListener(new DataManagerListener<>());
    }

    public void getNotice() {
        noticeDetailNetSource.doRequest();
    }

    @Override
    protected void handleMessage(int whatMsg, int argInt1, int argInt2,
            Object argObj) {

    }

}
