/*
 * Keeps one process-wide favorites list in memory and in a cache named "my_favors". Building the
 * instance starts a read of that cache; parsed data is posted to the handler, which adopts it or
 * merges it into edits made before it arrived. Each add or remove updates memory and schedules a
 * save 500 ms later. After any handled message, the UI callback receives onBack with code 2.
 */
package com.prinorio.ui.datamgr;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.local.cache.AbstractCache;

import java.util.ArrayList;

public class MyFavorDataMgr {
	private static final String MY_FAVOR_GAMES_CACHE = "my_favors";
	private static final int MY_FAVOR_MSG_REFRESH_CACHE = 1;
	private static final int MY_FAVOR_MSG_UPDATE_UI = 2;
	private static MyFavorDataMgr instance;
	private MyFavorCache myFavorCache;
	private DataManagerCallBack uiCallBack;

	/**
	 * Bound to the Looper of the thread that first calls getInstance, which is where cache results
	 * and UI callbacks are delivered.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (MY_FAVOR_MSG_UPDATE_UI == msg.what) {
				// The copy read from storage becomes the in-memory favorites, or its games are merged
				// into them when changes were made before the load arrived.
				MyFavorCache loaded = (MyFavorCache) msg.obj;
				if (myFavorCache == null) {
					myFavorCache = loaded;
				} else if (loaded.getFavorGames() != null) {
					for (GameBean g : loaded.getFavorGames()) {
						if (!myFavorCache.containsGame(g)) {
							myFavorCache.addGame(g);
						}
					}
				}

			} else if (MY_FAVOR_MSG_REFRESH_CACHE == msg.what) {
				// Drops saves still queued, so a burst of edits is written once: three adds within
				// 500 ms lead to a single saveCache call when the first delayed message fires.
				removeMessages(MY_FAVOR_MSG_REFRESH_CACHE);
				refreshMyFavors();
			}
			if (uiCallBack != null) {
				uiCallBack.onBack(MY_FAVOR_MSG_UPDATE_UI, 0, 0, null);
			}
		};
	};

	private MyFavorDataMgr() {
		// Field initializers, including myFavorDataCache and handler, have already run, so both
		// exist here.
		myFavorDataCache.readCache(MY_FAVOR_GAMES_CACHE);
	}

	private void refreshMyFavors() {
		myFavorDataCache.saveCache(MY_FAVOR_GAMES_CACHE, myFavorCache);
	}

	private AbstractCache myFavorDataCache = new AbstractCache() {

		@Override
		protected void parserCacheData(String cacheName, String cacheData) {
			MyFavorCache favorCache = null;
			try {
				favorCache = JSON.parseObject(cacheData, MyFavorCache.class);
			} catch (Exception e) {
				// unreadable cache is ignored
			}

			// JSON that cannot be parsed, or parses to null, leaves the favorites unchanged and
			// sends no UI message.
			if (favorCache == null) {
				return;
			}
			Message msg = Message.obtain();
			msg.what = MY_FAVOR_MSG_UPDATE_UI;
			msg.obj = favorCache;
			handler.sendMessage(msg);
		}

	};

	public void addMyFavor(GameBean game) {
		if (myFavorCache == null) {
			myFavorCache = new MyFavorCache();
		}

		myFavorCache.addGame(game);
		handler.sendEmptyMessageDelayed(MY_FAVOR_MSG_REFRESH_CACHE, 500);
	}

	public void removeMyFavor(GameBean game) {
		myFavorCache.removeGame(game);
		handler.sendEmptyMessageDelayed(MY_FAVOR_MSG_REFRESH_CACHE, 500);
	}

	/**
	 * As a side effect this creates an empty cache, so a load that arrives later is merged into it
	 * rather than adopted whole.
	 */
	public boolean isContains(GameBean g) {
		if (myFavorCache == null) {
			myFavorCache = new MyFavorCache();
		}
		return myFavorCache.containsGame(g);
	}

	public static MyFavorDataMgr getInstance() {
		if (instance == null) {
			instance = new MyFavorDataMgr();
		}
		return instance;
	}

	public static void initMyFavorDataMgr() {
		getInstance();
	}

	public void setUiDataListener(DataManagerCallBack callBack) {
		this.uiCallBack = callBack;
	}

	public void removeUiDataListener() {
		this.uiCallBack = null;
	}

	/**
	 * Returns the list held in memory rather than a copy; null before any load or add.
	 */
	public ArrayList<GameBean> getMyFavorGames() {
		if (myFavorCache == null) {
			return null;
		}
		return myFavorCache.getFavorGames();
	}
}
