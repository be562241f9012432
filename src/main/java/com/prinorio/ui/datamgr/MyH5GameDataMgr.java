/*
 * Singleton that owns the user's H5 game list and keeps it in step with a persistent cache entry.
 * The constructor starts reading that entry; parserCacheData parses the JSON and posts the result
 * to the handler, which either installs it or merges it into the list in memory. Adds and removes
 * change memory at once and queue a save 500 ms later. Each message the handler processes ends
 * with a call to the UI listener, which reads getMyH5Games again.
 */
package com.prinorio.ui.datamgr;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.local.cache.AbstractCache;

import java.util.ArrayList;

public class MyH5GameDataMgr {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static MyH5GameDataMgr instance;
    private static final String MY_H5_GAMES_CACHE = "my_favors_h5";
    /**
     * Message code 1 triggers a save; code 2 carries a loaded cache and is also the what value
     * passed to the UI callback.
     */
    private static final int MY_INSTALL_H5GAME_MSG_REFRESH_CACHE = 1;
    private static final int MY_INSTALL_H5GAME_MSG_UPDATE_UI = 2;

    private MyH5GameCache myH5GameCache;
    private DataManagerCallBack uiCallBack;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the instance, so
     * merging and saving happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MY_INSTALL_H5GAME_MSG_UPDATE_UI == msg.what) {
                // The loaded cache becomes the in-memory one, or its games are merged into the
                // in-memory one when changes were made before the load arrived.
                MyH5GameCache loaded = (MyH5GameCache) msg.obj;
                if (null == myH5GameCache) {
                    myH5GameCache = loaded;
                } else if (null != loaded.getH5Games()) {
                    for (GameBean game : loaded.getH5Games()) {
                        if (!myH5GameCache.containsGame(game)) {
                            myH5GameCache.addGame(game);
                        }
                    }
                }
            } else if (MY_INSTALL_H5GAME_MSG_REFRESH_CACHE == msg.what) {
                // Pending save messages are dropped here, so a burst of changes produces one save.
                // Adds at t=0 and t=100 ms queue saves for 500 and 600; the first runs at 500,
                // deletes the one for 600 and writes both changes.
                removeMessages(MY_INSTALL_H5GAME_MSG_REFRESH_CACHE);
                refreshMyFavors();
            }
            // Runs after both message types, so the UI reloads after a load and after a save.
            if (null != uiCallBack) {
                uiCallBack.onBack(MY_INSTALL_H5GAME_MSG_UPDATE_UI, 0, 0, null);
            }
        }
    };

    private AbstractCache myH5GameDataCache = new AbstractCache() {

        @Override
        protected void parserCacheData(String key, String content) {
            // Parse errors are swallowed; a null result sends no message, so neither the in-memory
            // list nor the UI changes.
            MyH5GameCache mCache = null;
            try {
                mCache = JSON.parseObject(content, MyH5GameCache.class);
            } catch (Exception e) {
            }

            if (mCache == null) {
                return;
            }

            // Posting the parsed cache moves the install or merge onto the handler's thread
            // instead of the cache callback's thread.
            Message message = Message.obtain();
            message.what = MY_INSTALL_H5GAME_MSG_UPDATE_UI;
            message.obj = mCache;
            handler.sendMessage(message);
        }
    };

    private void refreshMyFavors() {
        myH5GameDataCache.saveCache(MY_H5_GAMES_CACHE, myH5GameCache);
    }

    /**
     * The read only starts here, so getMyH5Games can return null until the load message is
     * handled.
     */
    private MyH5GameDataMgr() {
        myH5GameDataCache.readCache(MY_H5_GAMES_CACHE);
    }

    public void addMyH5Game(GameBean bean) {
        if (null == myH5GameCache) {
            myH5GameCache = new MyH5GameCache();
        }
        myH5GameCache.addGame(bean);
        // The save is delayed so that changes made close together share the single save described
        // in the handler.
        handler.sendEmptyMessageDelayed(MY_INSTALL_H5GAME_MSG_REFRESH_CACHE, 500L);
    }

    public void removeMyH5Game(GameBean bean) {
        myH5GameCache.removeGame(bean);
        handler.sendEmptyMessageDelayed(MY_INSTALL_H5GAME_MSG_REFRESH_CACHE, 500L);
    }

    /**
     * Creates an empty cache as a side effect, so a later load message merges into it instead of
     * replacing it.
     */
    public boolean isContains(GameBean bean) {
        if (null == myH5GameCache) {
            myH5GameCache = new MyH5GameCache();
        }
        return myH5GameCache.containsGame(bean);
    }

    public static MyH5GameDataMgr getInstance() {
        if (null == instance) {
            instance = new MyH5GameDataMgr();
        }
        return instance;
    }

    /**
     * Exists to create the instance early, so the cache read starts before any screen asks for the
     * list.
     */
    public static void initMyH5GameDataMgr() {
        getInstance();
    }

    public void setUiDataListener(DataManagerCallBack listener) {
        uiCallBack = listener;
    }

    public void removeUiDataListener() {
        uiCallBack = null;
    }


    /**
     * Returns null when no load has finished and nothing has been added yet.
     */
    public ArrayList<GameBean> getMyH5Games() {
        if (null == myH5GameCache) {
            return null;
        }
        return myH5GameCache.getH5Games();
    }

}
