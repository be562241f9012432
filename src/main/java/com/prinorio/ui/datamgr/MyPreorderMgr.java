/*
 * Requests the user's preorder list page by page and tracks whether another page may follow; a
 * code-100 reply sets hasNextPage from the size of the returned page.
 */
package com.prinorio.ui.datamgr;

import android.util.Log;

import com.prinorio.net.datasource.preordain.GamePreordainNetSrc;
import com.prinorio.net.datasource.preordain.PreordainData;

public class MyPreorderMgr extends AbstractDataManager {

    // 数据请求成功，updateui
    public static final int UI_MSG_REFRESH_DATA = 1;
    // 返回数据异常
    public static final int UI_MSG_ERROR_DATA = UI_MSG_REFRESH_DATA + 1;
    private static final int MAX_PAGE_SIZE = 20;
    private static final String TAG = MyPreorderMgr.class.getSimpleName();

    public MyPreorderMgr(DataManagerCallBack dataCallback) {
        super(dataCallback);
    }

    private GamePreordainNetSrc net;
    /**
     * Starts true so the first page can be requested.
     */
    private boolean hasNextPage = true;

    @Override
    protected void handleMessage(int msg, int arg1, int arg2, Object object) {
        if (msg == 100) {
            PreordainData data = (PreordainData) object;
            // Only a full page counts as having more: 20 results give true, 19 give false.
            hasNextPage = data.result.size()>=MAX_PAGE_SIZE;
        }
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public void getMyPreordainList(int status, int pageIndex) {
        // The request source is created on the first call and reused afterwards.
        if (net == null) {
            net = new GamePreordainNetSrc();
            DataManagerListener listener = new DataManagerListener<PreordainData>();
            net.setListener(listener);
        }
        Log.e("test", "pageIndex: " + pageIndex);
        // The status is narrowed to a byte, so values outside -128..127 wrap around.
        net.doRequset((byte) status, pageIndex);
    }
}
