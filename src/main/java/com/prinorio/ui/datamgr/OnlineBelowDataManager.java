/*
 * Loads the online page game list. getData reads the file cache, the cache parser posts
 * WHAT_CACHE_LIST_DONE after 360 ms with the parsed list or no object, and that message starts the
 * network request. The listener turns each reply into one of three codes: WHAT_SUCESS_LIST for
 * non-empty data, WHAT_FAILED_NONE for an empty list, and WHAT_FAILED_LIST for a failed request.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.OnlineGamestNetSource;

public class OnlineBelowDataManager extends AbstractDataManager {

    public final static int WHAT_CACHE_LIST_DONE = 7;

    public final static int WHAT_SUCESS_LIST = 5;

    public final static int WHAT_FAILED_LIST = 6;

    public final static int WHAT_FAILED_NONE = 10;

    private static final String ONLINE_BELOW_LIST = "online_below_list";

    private OnlineGamestNetSource gameListNetSource = null;

    private AbstractDataManager.DataManagerListener<GameTypeData> gameListListener = new AbstractDataManager.DataManagerListener<GameTypeData>() {

        @Override
        protected Message onSuccess(int what, GameTypeData data) {
            // Only a non-empty list is cached, so an empty reply leaves the previous cache in
            // place.
            if (data.items.size() > 0) {
                // filecache is declared further down, but it is set during construction, before
                // any reply can reach this code.
                filecache.saveCache(ONLINE_BELOW_LIST,
                        data);
                return super.onSuccess(WHAT_SUCESS_LIST, data);
            } else {
                return super.onFailed(WHAT_FAILED_NONE);
            }
        }

        @Override
        protected Message onFailed(int what) {
            return super.onFailed(WHAT_FAILED_LIST);
        }
    };

    public OnlineBelowDataManager(DataManagerCallBack cb) {
        super(cb);
        gameListNetSource = new OnlineGamestNetSource();
        gameListNetSource.setListener(gameListListener);
    }

    private void getGameList() {
        gameListNetSource.doRequest();
    }

    private AbstractCache filecache = new AbstractCache() {

        @Override
        protected void parserCacheData(String fileName, String jsonStr) {
            Message msg = Message.obtain();
            // Other cache names are ignored and post nothing, so the network request is not
            // started for them.
            if (fileName.equals(ONLINE_BELOW_LIST)) {
                GameTypeData gameList = null;
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        gameList = JSON.parseObject(jsonStr,
                                GameTypeData.class);
                        msg.obj = gameList;
                    } catch (Exception e) {
                        // 缓存解析失败时不带数据
                    }
                }
                msg.what = WHAT_CACHE_LIST_DONE;
                OnlineBelowDataManager.this.sendMessageDelayed(msg, 360L);
            }
        }
    };

    public void getData() {
        filecache.readCache(ONLINE_BELOW_LIST);
    }

    @Override
    protected void handleMessage(int whatMsg, int argInt1, int argInt2,
            Object argObj) {
        if (WHAT_CACHE_LIST_DONE == whatMsg) {
            getGameList();
        }
    }

}
