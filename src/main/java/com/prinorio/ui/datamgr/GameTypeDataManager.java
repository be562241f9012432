/*
 * Builds one list, allData, made of subject entries followed by game-type entries, and caches it.
 * requestSubjectGame reads the cache when nothing is loaded yet, and the parser posts
 * UI_MSG_GAME_CACHE_DONE after 800 ms. That message seeds allData and starts the subject request.
 * Whether the subject request succeeds or fails, the type request follows, and each type page is
 * appended and the list rebuilt. requestingSubject and isRequesting keep the two requests from
 * overlapping.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.gamesubject.GameSubjectNetsrc;
import com.prinorio.net.datasource.singlegame.GameTypeNetSource;

import java.util.ArrayList;

public class GameTypeDataManager extends AbstractDataManager {
    /**
     * List code passed to the subject network source.
     */
    public static final String SUBJECT_LISTCODE = "118";

    public static final int UI_MSG_GAME_TYPE_SUCCESS = 0;
    public static final int UI_MSG_GAME_TYPE_FALIED = 1;
    public static final int UI_MSG_GAME_SUBJECT_SUCCESS = 2;
    public static final int UI_MSG_GAME_SUBJECT_FALIED = 3;
    public static final int UI_MSG_GAME_CACHE_DONE = 4;

    private static final String GAME_TYPE_CACHE = "game_type_c";

    private GameTypeNetSource gameTypeNetSource;
    private GameSubjectNetsrc gameSubjectNet;
    private ArrayList<GameListItemBean> types;
    private ArrayList<GameListItemBean> subjects;
    private ArrayList<GameListItemBean> allData;
    /**
     * Guards requestGameType and is cleared on type success or failure.
     */
    private boolean isRequesting;
    /**
     * Stays true through the cache wait and the subject request, until a subject result arrives.
     */
    private boolean requestingSubject = false;



    public GameTypeDataManager(DataManagerCallBack callBack) {
        super(callBack);
        this.gameTypeNetSource = new GameTypeNetSource();
        gameTypeNetSource.setListener(new DataManagerListener<GameTypeData>() {
            @Override
            protected Message onSuccess(int what, GameTypeData t) {
                // Both listeners substitute this manager's own message codes so handleMessage can
                // tell the type source from the subject source.
                return super.onSuccess(UI_MSG_GAME_TYPE_SUCCESS, t);
            }

            @Override
            protected Message onFailed(int what) {
                return super.onFailed(UI_MSG_GAME_TYPE_FALIED);
            }
        });
        gameSubjectNet = new GameSubjectNetsrc(GameTypeDataManager.SUBJECT_LISTCODE);
        gameSubjectNet.setListener(new DataManagerListener<GameTypeData>() {
            @Override
            protected Message onSuccess(int what, GameTypeData t) {
                return super.onSuccess(UI_MSG_GAME_SUBJECT_SUCCESS, t);
            }

            @Override
            protected Message onFailed(int what) {
                return super.onFailed(UI_MSG_GAME_SUBJECT_FALIED);
            }
        });
        allData = new ArrayList<GameListItemBean>();
        subjects = new ArrayList<GameListItemBean>();
        types = new ArrayList<GameListItemBean>();

    }

    /**
     * Subject and type requests start from the cache-done message when nothing is loaded yet;
     * otherwise the subject request is started directly.
     */
    public void requestSubjectGame() {
        if (requestingSubject) {
            return;
        }
        requestingSubject = true;
        if (allData.isEmpty()) {
            initDataFromCache();
        } else {
            gameSubjectNet.doRequest();
        }

    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // 缓存读取完毕
            case UI_MSG_GAME_CACHE_DONE:
                // The cache seeds allData only when it is still empty; obj is null when the cache
                // was empty or unparsable, and the subject request starts either way.
                if (allData.isEmpty() && obj != null) {
                    GameTypeData gameTypeData = (GameTypeData) obj;
                    allData.addAll(gameTypeData.getGameListItems());
                }

                gameSubjectNet.doRequest();
                break;
            // 加载专题游戏列表
            case UI_MSG_GAME_SUBJECT_SUCCESS:
                requestingSubject = false;
                GameTypeData subjectData = (GameTypeData) obj;
                if (subjectData != null) {
                    // Subjects are replaced, not appended, so each subject response replaces the
                    // previous ones.
                    subjects.clear();
                    subjects.addAll(subjectData.getGameListItems());
                    updateAllData();
                }
                // The type request runs after every subject result, so types still load when
                // subjects fail.
                requestGameType();
                break;
            // 加载专题游戏列表 失败
            case UI_MSG_GAME_SUBJECT_FALIED:
                requestingSubject = false;
                requestGameType();
                break;
            case UI_MSG_GAME_TYPE_SUCCESS:
                isRequesting = false;
                GameTypeData typeData = (GameTypeData) obj;
                // Each type page is appended, so types grows page by page.
                types.addAll(typeData.getGameListItems());
                updateAllData();
                break;
            case UI_MSG_GAME_TYPE_FALIED:
                isRequesting = false;
                break;
        }
    }

    /**
     * Order is subjects then types; with 3 subjects and 10 types, allData holds 13 entries with
     * the subjects first. The result is saved to the cache only while the type source's current
     * page is 1.
     */
    private void updateAllData() {
        allData.clear();
        allData.addAll(subjects);
        allData.addAll(types);

        if (gameTypeNetSource.getCurrentPage() == 1) {
            GameTypeData ca = new GameTypeData();
            ca.setGameListItems(allData);
            gameTypeCache.saveCache(GAME_TYPE_CACHE, ca);
        }
    }

    private AbstractCache gameTypeCache = new AbstractCache() {
        protected void parserCacheData(String key, String cachedata) {
            GameTypeData bean = null;
            if (!TextUtils.isEmpty(cachedata)) {
                try {
                    bean = JSON.parseObject(cachedata, GameTypeData.class);
                } catch (Exception e) {
                }
            }
            // Posted even when bean is null so that the subject request still starts.
            Message message = Message.obtain();
            message.what = UI_MSG_GAME_CACHE_DONE;
            message.obj = bean;
            sendMessageDelayed(message, 800);
        }
    };

    public boolean hasNextPage() {
        return gameTypeNetSource.hasNextPage();
    }

    public int getCurrentPage() {
        return gameTypeNetSource.getCurrentPage();
    }

    public ArrayList<GameListItemBean> getGameListItems() {
        return allData;
    }

    public ArrayList<GameListItemBean> getThematicGameListItems() {
        return subjects;
    }

    public ArrayList<GameListItemBean> getTypeGameListItems() {
        return types;
    }

    /**
     * Returns false and starts nothing while a type request is pending.
     */
    public boolean requestGameType() {
        if (isRequesting) {
            return false;
        }
        gameTypeNetSource.doRequest();
        isRequesting = true;
        return true;
    }

    private void initDataFromCache() {
        // Reads the cache only when allData is empty.
        if (allData.isEmpty()) {
            gameTypeCache.readCache(GAME_TYPE_CACHE);
        }
    }

}
