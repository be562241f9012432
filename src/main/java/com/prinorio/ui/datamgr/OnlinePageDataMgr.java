/*
 * Puts a banner manager and a games-info manager behind one UI callback and turns their result
 * codes into the UI codes declared here. Banner codes 100 or 1 become a refresh and every other
 * code becomes a banner failure. Games-info results reach the UI only for code 100, so its
 * failures are dropped. initOnlinePageData starts both requests, and loadBannerData reloads only
 * the banner.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.onlinepage.GameInfoBean;

public class OnlinePageDataMgr {

	public static final int UI_WHAT_REFRESH_BANNER_DATA = 1;
	public static final int UI_WHAT_REFRESH_ONLINE_GAMES_INFO = 2;
	public static final int UI_WAHT_BANNER_FAILED = 4;
	
	private OnlineBannerDataMgr onlineBannerDataMgr = null;
	private OnlineGamesInfoDataMgr olGamesInfoDataMgr = null;
	
	private DataManagerCallBack bannerDataMgrCB = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Replies that reach this callback while uICallBack is still null are dropped.
			if(uICallBack != null) {
				if(100 == what || 1 == what)
					uICallBack.onBack(UI_WHAT_REFRESH_BANNER_DATA, arg1, arg2, obj);
				else
					uICallBack.onBack(UI_WAHT_BANNER_FAILED, arg1, arg2, obj);
			}
		}
	};
	
	private DataManagerCallBack olGamesInfoDataMgrCB = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if(uICallBack != null) {
				if(100 == what) {
					uICallBack.onBack(UI_WHAT_REFRESH_ONLINE_GAMES_INFO, arg1, arg2, obj);
				}
			}
		}
	};
	
	private DataManagerCallBack uICallBack;
	
	public OnlinePageDataMgr(DataManagerCallBack callBack) {
		// The children get the internal callbacks, not the UI one, so every result passes through
		// the code translation above.
		onlineBannerDataMgr = new OnlineBannerDataMgr(bannerDataMgrCB);
		olGamesInfoDataMgr = new OnlineGamesInfoDataMgr(olGamesInfoDataMgrCB);
		uICallBack = callBack;
	}
	
	public void initOnlinePageData() {
		onlineBannerDataMgr.initData();
		olGamesInfoDataMgr.initData();
	}
	
	public void loadBannerData() {
		onlineBannerDataMgr.initData();
	}

	/**
	 * The page number is read from the banner manager.
	 */
	public int getOLGameCurPage() {
		return onlineBannerDataMgr.getCurrentPage();
	}
	
	public boolean hasMoreOnlineGames() {
		return false;
	}
	
	public GameInfoBean getGameInfo() {
		return olGamesInfoDataMgr==null ? null : olGamesInfoDataMgr.getGameInfo();
	}
	
}
