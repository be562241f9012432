/*
 * Fetches game info through a network source and holds the latest result in memory, saving each
 * non-null reply into a cache under one fixed key. The constructor sets a base-class listener on
 * the source and builds the cache, whose parse hook can also fill gameInfo. initData starts a
 * request, and getGameInfo returns null until a reply or cache parse has set the field.
 */
package com.prinorio.ui.datamgr;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.onlinepage.GameInfoBean;
import com.prinorio.net.datasource.onlinepage.GameInfoNetSrc;

public class OnlineGamesInfoDataMgr extends AbstractDataManager {
	private static final String ONLINE_GAME_INFO = "online_game_info";
	private GameInfoNetSrc netsrc;
	private GameInfoBean gameInfo;
	private AbstractCache gamesInfoCache;
	
	public OnlineGamesInfoDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		netsrc = new GameInfoNetSrc();
		netsrc.setListener(new DataManagerListener<GameInfoBean>());
		gamesInfoCache = new AbstractCache() {
			@Override
			protected void parserCacheData(String key, String motionedGames) {
				if(motionedGames != null) {
					try{
					// Parse failures are swallowed, leaving gameInfo as it was.
					gameInfo = JSON.parseObject(motionedGames, GameInfoBean.class);
					} catch(Exception e) {
					}
				}
			}
			
		};
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object msgObj) {
		// The field is assigned before the null check, so a null reply clears the held info while
		// only non-null info is cached; the what code is not checked.
		gameInfo = (GameInfoBean) msgObj;
		if(gameInfo != null) {
			gamesInfoCache.saveCache(ONLINE_GAME_INFO, gameInfo);
		}
	}
	
	public void initData() {
		netsrc.doRequest();
	}
	
	public GameInfoBean getGameInfo() {
		return gameInfo;
	}

	
}
