/*
 * Manages the hot-games list on top of GameListDataManager, adding a file cache and a result
 * shared across instances. The constructor points the inherited network source at its own listener
 * and starts a cache read. A network success stores the data in the static field, writes it to the
 * cache and produces message 100 with the items. A failure produces message 110.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;

import java.util.ArrayList;

/**
 * 热门主页的热门游戏数据管理
 * 
 */
public class HotGamesDataMgr extends GameListDataManager {

	protected static final String CACHE_HOT_GAMES = "hot_games";

	public static final int MSG_READ_CACHE_DONE = 1;

	/**
	 * Static, so every instance sees the last data from either the cache or the network.
	 */
	private static GameData hotGameData = null;

	public HotGamesDataMgr(String indexName, DataManagerCallBack uiCallbakc) {
		super(indexName, uiCallbakc);
		// Instance field initializers run after super(...) returns and before this body, so
		// hotListener and hotGamesCache are already set here.
		gameListNetSource.setListener(hotListener);
		hotGamesCache.readCache(CACHE_HOT_GAMES);
	}

	private AbstractCache hotGamesCache = new AbstractCache() {

		@Override
		protected void parserCacheData(String cName, String cData) {
			// When parsing fails, the previous hotGameData stays, but the read-done message is
			// still sent.
			if (cData != null) {
				try {
					hotGameData = JSON.parseObject(cData, GameData.class);
				} catch (Exception e) {
				}
				HotGamesDataMgr.this.sendEmptyMessage(MSG_READ_CACHE_DONE);
			}
		}
	};

	private DataManagerListener<GameData> hotListener = new DataManagerListener<GameData>() {

		@Override
		protected Message onSuccess(int reqWhat, GameData result) {
			if (result != null) {
				hotGameData = result;
				hotGamesCache.saveCache(CACHE_HOT_GAMES, result);
				// A null result returns no message at all.
				return Message.obtain(HotGamesDataMgr.this, 100, result.items);
			}
			return null;
		}

		@Override
		protected Message onFailed(int reqWhat) {
			return Message.obtain(HotGamesDataMgr.this, 110);
		}
	};

	@Override
	public boolean doRequest(boolean fromStart) {
		return super.doRequest(fromStart);
	}

	public ArrayList<GameBean> getHotGames() {
		// Returns null until data exists and starts a request instead. The items arrive later
		// through message 100.
		if (hotGameData == null) {
			doRequest(false);
		} else {
			return hotGameData.items;
		}
		return null;
	}

}
