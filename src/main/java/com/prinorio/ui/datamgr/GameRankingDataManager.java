/*
 * Loads ranking titles and per-listCode ranking game lists, using a disk cache with two keys in
 * front of network sources, and keeps the lists in maps keyed by listCode. getRankingTitle reads
 * the title cache, and parserCacheData fills titles and posts a delayed message. That message
 * starts the title request, whose listener stores and saves the titles. setListCode must run
 * before doListGameRequest and the other list methods, because it registers the network source and
 * in-flight flag for that listCode. doListGameRequest either starts a page request, whose result
 * arrives as GAME_SUCCESS_RANKING_LIST_MY, or posts GAME_SUCCESS_RANKING_LIST to refresh mapData
 * from GameInfoCache.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.PageBean;
import com.prinorio.cache.GameInfoCache;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.rankinggame.GameRankingNetSource;
import com.prinorio.net.datasource.singlegame.GameListNetSource;

import java.util.ArrayList;
import java.util.HashMap;

public class GameRankingDataManager extends AbstractDataManager {


    /**
     * Shared singleton that holds ranking lists and page state per listCode; mapData is filled
     * from it after every list result.
     */
    private GameInfoCache cache = GameInfoCache.getInstance();
    private ArrayList<GameListItemBean> titles = new ArrayList<GameListItemBean>();
    /**
     * Lists returned by getDate, filled from GameInfoCache or from the first-page disk cache.
     */
    private HashMap<String, ArrayList<GameBean>> mapData = new HashMap<String, ArrayList<GameBean>>();
    private String listCode;
    private GameListNetSource gameListNetSource;
    /**
     * In-flight flag per listCode: set true just before a request, reset to false on success in
     * handleMessage or on failure in the list listener; doListGameRequest requests only when the
     * entry exists and is false.
     */
    private HashMap<String, Boolean> mapRequestImg = new HashMap<String, Boolean>();
    /**
     * Only the first source created for a listCode is kept here, so its page counter survives
     * later setListCode calls.
     */
    private HashMap<String, GameListNetSource> mapNetSource = new HashMap<String, GameListNetSource>();


    public GameRankingDataManager(DataManagerCallBack callBack) {
        super(callBack);
        // gameRankingNetSource and gameTypeListener are field initializers, which run before this
        // constructor body, so both are non-null here.
        gameRankingNetSource.setListener(gameTypeListener);
    }

    /**
     * A new source and listener are built on every call, but the maps keep an existing entry, so
     * an in-flight true flag for this listCode is not cleared when switching back to it.
     */
    public void setListCode(String listCode) {
        gameListNetSource = new GameListNetSource(listCode);
        gameListNetSource.setListener(createListListener(listCode));
        if (mapRequestImg.get(listCode) == null) {
            mapRequestImg.put(listCode, false);
        }
        if (mapNetSource.get(listCode) == null) {
            mapNetSource.put(listCode, gameListNetSource);
        }
        this.listCode = listCode;

    }

    public final static int GAME_SUCCESS_RANKING_TILEE = 1;
    public final static int GAME_SUCCESS_RANKING_LIST = 2;
    public final static int GAME_FAILE_RANGKING_TITLE = 3;
    public final static int GAME_FAILE_RANGKING_LIST = 4;
    public final static int GAME_SUCCESS_RANKING_LIST_MY = 5;
    public static final int GAME_RANKING_TITLEE_CACHE_DONE = 6;
    public static final int GAME_RANKING_LIST_CACHE_DONE = 7;


    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GAME_SUCCESS_RANKING_LIST:
                // Posted by doListGameRequest when no request is needed; reloads the current
                // listCode's list from GameInfoCache.
                ArrayList<GameBean> date2 = cache.getGameRanking(listCode);
                if (date2 != null) {
                    mapData.put(listCode, date2);
                }
                break;
            // Posted 600 ms after the title cache is parsed, so the network title request always
            // follows the cached titles.
            case GAME_RANKING_TITLEE_CACHE_DONE:
                gameRankingNetSource.doRequest();
                break;
            case GAME_SUCCESS_RANKING_LIST_MY:
                GameData gameTypeData = (GameData) obj;
                if(gameTypeData == null || gameTypeData.listCode == null){
                    return;
                }
                // The response's own listCode is used, not this.listCode, so a response that
                // arrives after switching lists updates the list it belongs to.
                String listCodeTmp = gameTypeData.listCode;
                mapRequestImg.put(listCodeTmp, false);
                cache.putGameRankingPage(listCodeTmp, mapNetSource.get(listCodeTmp).getPage());
                // The first page replaces the list and is saved to disk under the single
                // RANK_FIRST_LIST_CACHE key, so the disk holds only the most recent first page of
                // any list; later pages are appended.
                if (isListFirstPage(listCodeTmp)) {
                    cache.putGameRanking(listCodeTmp, gameTypeData.items);
                    rankGameCache.saveCache(RANK_FIRST_LIST_CACHE, gameTypeData);
                } else {
                    cache.addMoreGameRanking(listCodeTmp, gameTypeData.items);
                }
                ArrayList<GameBean> date = cache.getGameRanking(listCodeTmp);
                if (date != null) {
                    mapData.put(listCodeTmp, date);
                }
                break;
        }

    }

    private AbstractCache rankGameCache = new AbstractCache() {

        @Override
        protected void parserCacheData(String key, String cachedata) {
            // Empty or unparsable cache data leaves the parsed value null and is otherwise
            // ignored, so the delayed message below is still posted.
            if (RANK_TITLE.equals(key)) {
                GameTypeData typeData = null;
                if (!TextUtils.isEmpty(cachedata)) {
                    try {
                        typeData = JSON.parseObject(cachedata, GameTypeData.class);
                    } catch (Exception e) {
                    }
                }
                if (typeData != null && typeData.items != null) {
                    titles = typeData.items;
                }
                sendEmptyMessageDelayed(GAME_RANKING_TITLEE_CACHE_DONE, 600);
            } else if (RANK_FIRST_LIST_CACHE.equals(key)) {
                GameData gameData = null;
                if (!TextUtils.isEmpty(cachedata)) {
                    try {
                        gameData = JSON.parseObject(cachedata, GameData.class);
                    } catch (Exception e) {
                    }
                }
                if (gameData != null && gameData.items != null) {
                    // Stored under the listCode saved in the cached data, which can differ from
                    // the current listCode.
                    mapData.put(gameData.listCode, gameData.items);
                }
                sendEmptyMessageDelayed(GAME_RANKING_LIST_CACHE_DONE, 620);
            }
        }
    };
    private static final String RANK_FIRST_LIST_CACHE = "rank_first_lc";
    protected static final String RANK_TITLE = "rank_title";

    /**
     * Reads the cache only while titles is empty; if titles is null, nothing is read.
     */
    public void getRankingTitle() {
        if (titles != null && titles.size() == 0) {
            rankGameCache.readCache(RANK_TITLE);
        }

    }

    private GameRankingNetSource gameRankingNetSource = new GameRankingNetSource();

    /**
     * Returns true when the network path is taken, even if a request is already in flight and none
     * is started, and false when cached data is reposted. Example: on the first call with isFresh
     * false, page is null, so the disk cache is read and hasNext is true, and a request follows
     * only if GameInfoCache has no list. With isFresh true, page.hasNext() false and a non-empty
     * list, GAME_SUCCESS_RANKING_LIST is posted after 100 ms and false is returned.
     */
    public boolean doListGameRequest(boolean isFresh) {
        PageBean page = cache.getGameRankingPage(listCode);

        if (page == null  && !isFresh) {
            rankGameCache.readCache(RANK_FIRST_LIST_CACHE);
        }
        boolean hasNext = false;
        if (page != null) {
            hasNext = page.hasNext();
        } else {
            hasNext = true;
        }


        if ((hasNext && isFresh) || cache.isGameRankNull(listCode)) {
            if (page != null) {
                // Copies the stored page into this listCode's source so the next request continues
                // after the last page received.
                mapNetSource.get(listCode).setPage(cache.getGameRankingPage(listCode));
            }
            // The flag is set before the request so repeated calls start no second request.
            if (mapRequestImg.get(listCode) != null && !mapRequestImg.get(listCode)) {
                mapRequestImg.put(listCode, true);
                mapNetSource.get(listCode).doRequest();
            }
            return true;
        } else {
            Message msg = Message.obtain();
            msg.what = GAME_SUCCESS_RANKING_LIST;
            this.sendMessageDelayed(msg, 100);
            return false;
        }
    }


    /**
     * Uses the page stored in GameInfoCache when there is one, else the source's own page state;
     * returns false if setListCode never registered this listCode.
     */
    public boolean isListNextPage() {
        if (cache.getGameRankingPage(this.listCode) == null) {
            if (mapNetSource == null)
                return false;
            GameListNetSource gameListNetSource = mapNetSource.get(this.listCode);
            if (gameListNetSource == null)
                return false;
            return gameListNetSource.hasNextPage();
        }

        return cache.getGameRankingPage(this.listCode).hasNext();
    }

    public boolean isListFirstPage(String listCode) {
        // Relies on the source registered by setListCode for listCode; a list with no source
        // throws NullPointerException.
        return mapNetSource.get(listCode).getCurrentPage() <= PageBean.FIRST_PAGE;
    }

    public ArrayList<GameBean> getDate(String listCode) {
        if (listCode != null) {
            return mapData.get(listCode);
        }
        return null;
    }

    private DataManagerListener<GameTypeData> gameTypeListener = new DataManagerListener<GameTypeData>() {

        @Override
        protected Message onSuccess(int what, GameTypeData t) {
            // The title list is replaced by the response items and the whole response is saved to
            // disk for the next getRankingTitle.
            titles = t.items;
            rankGameCache.saveCache(RANK_TITLE,t);
            return Message.obtain(GameRankingDataManager.this, GAME_SUCCESS_RANKING_TILEE,t.items);
        }

        @Override
        protected Message onFailed(int what) {
            return Message.obtain(GameRankingDataManager.this, GAME_FAILE_RANGKING_TITLE);
        }
    };

    /**
     * Each source gets its own listener capturing code, so a failure resets the flag of that list
     * even after this.listCode has changed.
     */
    private DataManagerListener<GameData> createListListener(final String code) {
        return new DataManagerListener<GameData>() {

            @Override
            protected Message onSuccess(int what, GameData t) {
                return Message.obtain(GameRankingDataManager.this,
                        GAME_SUCCESS_RANKING_LIST_MY, t);
            }

            @Override
            protected Message onFailed(int what) {
                // The flag of the listCode this source was built for is reset.
                mapRequestImg.put(code, false);
                return Message.obtain(GameRankingDataManager.this,
                        GAME_FAILE_RANGKING_LIST);
            }
        };
    }

    public ArrayList<GameListItemBean> getTitleList() {

        return titles;
    }

    /**
     * Detaches only the current listCode's source and the title source; sources of other listCodes
     * keep their listeners.
     */
    public void setNullListener() {
        if (mapNetSource.get(listCode) != null) {
            mapNetSource.get(listCode).setListener(null);
        }
        if(gameRankingNetSource != null){
            gameRankingNetSource.setListener(null);
        }
    }


    /**
     * Returns false for a null listCode or one that setListCode never registered.
     */
    public boolean getRequestIng(String listCode) {
        if (listCode != null && mapRequestImg.get(listCode) != null) {
            return mapRequestImg.get(listCode);
        }
        return false;
    }

    public int getCurPageId() {
        return mapNetSource.get(listCode).getCurrentPage();
    }
}
