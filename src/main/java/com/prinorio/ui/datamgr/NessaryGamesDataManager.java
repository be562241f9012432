/*
 * Fetches the must-have games list from the network and reports the outcome as
 * WHAT_NESSARY_SUCCESS or WHAT_NESSARY_FAIL. requestData ignores calls while a request is in
 * flight. The listener discards the request source after each reply, and the next requestData
 * builds a fresh one with the stored listener. handleMessage clears the in-flight flag for any
 * message.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.nessary.NessaryGamesNetSource;
import com.prinorio.util.JLog;

public class NessaryGamesDataManager extends AbstractDataManager {
    
    
    private static final String TAG = NessaryGamesDataManager.class.getSimpleName();

    
    public NessaryGamesDataManager(DataManagerCallBack dataCallback) {
        super(dataCallback);
        DataManagerListener listener = new DataManagerListener<GameData>() {
            @Override
            protected Message onSuccess(int code, GameData data) {
                nessaryGamesNetSrc = null;
                JLog.d(TAG, "items size = " + data.items.size());
                JLog.d(TAG, "title  = " + data.listname);
                return Message.obtain(NessaryGamesDataManager.this, 
                                                    WHAT_NESSARY_SUCCESS, data);
            }

            @Override
            protected Message onFailed(int code) {
                nessaryGamesNetSrc = null;
                // Any failure code is replaced with WHAT_NESSARY_FAIL.
                return super.onFailed(WHAT_NESSARY_FAIL);
            }
        };
        // Field initializers run before this constructor body, so the source created at its
        // declaration already exists here.
        nessaryGamesNetSrc.setListener(listener);
        nessaryGamesListener = listener;
        
    }
    
    private boolean isRequest = false;
    public static final int WHAT_NESSARY_SUCCESS = 1;
    public static final int WHAT_NESSARY_FAIL = 2;
    
    
    private NessaryGamesNetSource nessaryGamesNetSrc = new NessaryGamesNetSource();
    
    /**
     * Kept so that a newly created source gets the same listener.
     */
    private DataManagerListener nessaryGamesListener;
    
    
    public void requestData() {
        if (isRequest) {
            return;
        }
        isRequest = true;
        if (nessaryGamesNetSrc == null) {
            nessaryGamesNetSrc = new NessaryGamesNetSource();
            nessaryGamesNetSrc.setListener(nessaryGamesListener);
        }
        nessaryGamesNetSrc.doRequest();
    }
    
    @Override
    protected void handleMessage(int whatMsg, int argInt1, int argInt2,
            Object argObj) {
        isRequest = false;
        switch (whatMsg) {
            case WHAT_NESSARY_SUCCESS :
                JLog.d(TAG, "get NessaryGames Success!!!");
                break;
            case WHAT_NESSARY_FAIL :
                JLog.d(TAG, "get NessaryGames Fail!!!");
                break;
            default:
                break;
        }
        
    }
}
