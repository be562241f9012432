/*
 * Loads the home screen's recommendation, notice and game-list sections, each from a local cache
 * first and then from the network. getData asks the file cache for all three names. For each name
 * the cache layer hands back, parserCacheData posts a cache-done message with a fixed delay.
 * handleMessage turns that message into the matching network request. Each request's listener
 * saves a non-empty result back to the cache under the same name and reports a success or failure
 * code through the base listener.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.home.GameListNetSource;
import com.prinorio.net.datasource.home.GetRecommandNetSource;
import com.prinorio.net.datasource.home.NoticeListNetSource;

public class HomeDataManager extends AbstractDataManager {
    /**
     * Cache names, one per section. Each name is the key given to readCache in getData and to
     * saveCache after a network result that has items.
     */
    private static final String HOME_LIST = "home_list";

    public static final String HOME_NOTICE = "home_notice";

    public static final String HOME_RECOMMAND = "home_recommand";

    /**
     * Codes 7 to 9 mark a finished cache read and start the matching network request in
     * handleMessage. The other codes are handed to the base listener's onSuccess or onFailed as
     * results.
     */
    public static final int WHAT_CACHE_BANNER_DONE = 9;

    public static final int WHAT_CACHE_LIST_DONE = 7;

    public static final int WHAT_CACHE_NOTICE_DONE = 8;

    public static final int WHAT_FAILED_LIST = 6;

    public static final int WHAT_FAILED_NONE = 10;

    public static final int WHAT_FAILED_NOTICE = 4;

    public static final int WHAT_FAILED_RECOMMAND = 2;

    public static final int WHAT_SUCESS_LIST = 5;

    public static final int WHAT_SUCESS_NOTICE = 3;

    public static final int WHAT_SUCESS_RECOMMAND = 1;

    private AbstractCache filecache = new AbstractCache() {
        @Override
        protected void parserCacheData(String cName, String cData) {
            // A message is built for every known name, so a network request follows even when the
            // cache is empty or fails to parse. In those cases obj stays null.
            Message message = Message.obtain();
            if (cName.equals(HOME_LIST)) {
                if (!TextUtils.isEmpty(cData)) {
                    try {
                        message.obj = JSON.parseObject(cData, GameTypeData.class);
                    } catch (Exception e) {
                    }
                }
                message.what = WHAT_CACHE_LIST_DONE;
                // The delays stagger the requests: recommendations after 200 ms, notices after 250
                // ms and the game list after 360 ms.
                HomeDataManager.this.sendMessageDelayed(message, 360L);
            } else if (cName.equals(HOME_NOTICE)) {
                if (!TextUtils.isEmpty(cData)) {
                    try {
                        message.obj = JSON.parseObject(cData, GameTypeData.class);
                    } catch (Exception e) {
                    }
                }
                message.what = WHAT_CACHE_NOTICE_DONE;
                HomeDataManager.this.sendMessageDelayed(message, 250L);
            } else if (cName.equals(HOME_RECOMMAND)) {
                if (!TextUtils.isEmpty(cData)) {
                    try {
                        message.obj = JSON.parseObject(cData, GameTypeData.class);
                    } catch (Exception e) {
                    }
                }
                message.what = WHAT_CACHE_BANNER_DONE;
                HomeDataManager.this.sendMessageDelayed(message, 200L);
            }
        }
    };

    private GameListNetSource gameListNetSource = null;

    private DataManagerListener<GameTypeData> gameListListener = new DataManagerListener<GameTypeData>() {

        @Override
        protected Message onSuccess(int reqWhat, GameTypeData gameData) {
            // Only a list with at least one item is cached and reported as success. The cache
            // therefore keeps the last non-empty list.
            if (gameData.items.size() > 0) {
                filecache.saveCache(HOME_LIST, gameData);
                return super.onSuccess(WHAT_SUCESS_LIST, gameData);
            } else {
                // An empty game list is reported as WHAT_FAILED_NONE, so callers can tell "no
                // games" apart from a failed request (WHAT_FAILED_LIST).
                return super.onFailed(WHAT_FAILED_NONE);
            }
        }

        @Override
        protected Message onFailed(int reqWhat) {
            return super.onFailed(WHAT_FAILED_LIST);
        }
    };

    private NoticeListNetSource noticeNetSource = null;

    private DataManagerListener<GameTypeData> noticeListener = new DataManagerListener<GameTypeData>() {

        @Override
        protected Message onSuccess(int reqWhat, GameTypeData noticeData) {
            // Unlike the game list, an empty notice list is reported with the same code as a
            // failed request.
            if (noticeData.items.size() > 0) {
                filecache.saveCache(HOME_NOTICE, noticeData);
                return super.onSuccess(WHAT_SUCESS_NOTICE, noticeData);
            } else {
                return super.onFailed(WHAT_FAILED_NOTICE);
            }
        }

        @Override
        protected Message onFailed(int reqWhat) {
            return super.onFailed(WHAT_FAILED_NOTICE);
        }
    };

    private GetRecommandNetSource getRecommandNetSource = null;

    private DataManagerListener<GameTypeData> recommandListener = new DataManagerListener<GameTypeData>() {
        @Override
        protected Message onSuccess(int reqWhat, GameTypeData recommandData) {
            if (recommandData.items.size() > 0) {
                filecache.saveCache(HOME_RECOMMAND, recommandData);
                return super.onSuccess(WHAT_SUCESS_RECOMMAND, recommandData);
            } else {
                return super.onFailed(WHAT_FAILED_RECOMMAND);
            }
        }

        @Override
        protected Message onFailed(int reqWhat) {
            return super.onFailed(WHAT_FAILED_RECOMMAND);
        }
    };

    /**
     * The listeners are set before any request can run, because getData only starts requests after
     * a cache read.
     */
    public HomeDataManager(DataManagerCallBack callback) {
        super(callback);

        getRecommandNetSource = new GetRecommandNetSource();
        getRecommandNetSource.setListener(recommandListener);

        noticeNetSource = new NoticeListNetSource();
        noticeNetSource.setListener(noticeListener);

        gameListNetSource = new GameListNetSource();
        gameListNetSource.setListener(gameListListener);
    }

    private void getGameList() {
        gameListNetSource.doRequest();
    }

    private void getNotices() {
        noticeNetSource.doRequest();
    }

    private void getRecommands() {
        getRecommandNetSource.doRequest();
    }

    /**
     * Only cache reads start here. The network requests follow from handleMessage once each
     * cache-done message arrives.
     */
    public void getData() {
        filecache.readCache(HOME_RECOMMAND);
        filecache.readCache(HOME_NOTICE);
        filecache.readCache(HOME_LIST);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        // Only the three cache-done codes are acted on. Any other code reaching this handler is
        // ignored here.
        if (WHAT_CACHE_LIST_DONE == what) {
            getGameList();
        } else if (WHAT_CACHE_NOTICE_DONE == what) {
            getNotices();
        } else if (WHAT_CACHE_BANNER_DONE == what) {
            getRecommands();
        }
    }
}
