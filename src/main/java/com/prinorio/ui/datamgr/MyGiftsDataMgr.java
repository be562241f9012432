/*
 * Loads a user's gifts for one gift type page by page and accumulates the results. requestMyGifts
 * starts a network request unless one is in flight. The reply comes back through handleMessage,
 * which clears the in-flight flag and, for code 100, appends the returned gifts to the list that
 * getMygifts exposes.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.mygifts.MyGiftsData;
import com.prinorio.net.datasource.mygifts.MyGiftsNetSource;

import java.util.ArrayList;

public class MyGiftsDataMgr extends AbstractDataManager {

    private MyGiftsNetSource mygiftsNet;

    /**
     * Grows with each successful page; nothing in this class clears it.
     */
    private ArrayList<GameGiftBean> mygifts;

    private boolean isRequest;

    private int giftsType;

    public MyGiftsDataMgr(int giftsType, DataManagerCallBack dataCallback) {
        super(dataCallback);
        this.giftsType = giftsType;
        mygiftsNet = new MyGiftsNetSource(giftsType);
        DataManagerListener listener = new DataManagerListener<MyGiftsData>();
        mygiftsNet.setListener(listener);
        mygifts = new ArrayList<GameGiftBean>();
        isRequest = false;
    }

    public ArrayList<GameGiftBean> getMygifts() {
        return mygifts;
    }

    // 正在请求时返回false
    public boolean requestMyGifts() {
        if (isRequest) {
            return false;
        }
        isRequest = true;
        mygiftsNet.doRequest();
        return true;
    }

    public boolean hasMoreGifts() {
        return mygiftsNet.hasMoreGifts();
    }

    @Override
    protected void handleMessage(int msg, int arg1, int arg2,
            Object mygiftsObject) {
        // Cleared for every message, so a failed request also allows the next one.
        isRequest = false;
        if (msg == 100) {
            MyGiftsData mygifts = ((MyGiftsData) mygiftsObject);
            if (mygifts == null) {
                return;
            } else {
                ArrayList<GameGiftBean> gifts = mygifts
                        .getGameGiftList();
                if (gifts != null && gifts.size() > 0) {
                    this.mygifts.addAll(gifts);
                }
            }
        }
    }

}
