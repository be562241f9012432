/*
 * Keeps a combined list of pirate and update games from the shared MyGamesDataSource and tells the
 * UI when that data changes. The constructor registers a change callback on the singleton. Each
 * change notification of type 0 or 1 is delayed 300 ms and then reported as onBack(0, 0, 0, null).
 * refreshGames rebuilds the list, getReplaceUpdateGames returns it, and onDestroy removes the
 * callback.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class HomePirateAndUpdateGamesDataMgr extends AbstractDataManager {
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;
	protected static final int NOTIFY_MYGAMES_DATA_CHANGE = 1;
private DataManagerCallBack uiCallBack;
private ArrayList<MyGameBean> games = new ArrayList<MyGameBean>();

	public HomePirateAndUpdateGamesDataMgr(DataManagerCallBack uiCallBack) {
		// The UI callback is kept in this class's own field, not passed to the base constructor.
		// Only handleMessage uses it.
		super();
		this.uiCallBack = uiCallBack;
		notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {
			
			@Override
			public void nofityDataChange(int type) {
				// Types 0 and 1 get the same treatment. Any other type is ignored.
				if (type == 0) {
					sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 300);
				} else if (1 == type) {
					sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 300);
				}
			}
		};
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);

	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case NOTIFY_MYGAMES_DATA_CHANGE:
			// Pending copies of this message are removed first. A burst of change notifications
			// inside 300 ms therefore reaches the UI as one onBack call.
			removeMessages(NOTIFY_MYGAMES_DATA_CHANGE);
			uiCallBack.onBack(0, 0, 0, null);
			break;

		default:
			break;
		}

	}

	/**
	 * 刷新游戏列表
	 */
	public void refreshGames() {
		ArrayList<MyGameBean> priateGames = MyGamesDataSource.getInstance()
				.getPirateGames();
		ArrayList<MyGameBean> updateGames = MyGamesDataSource.getInstance()
				.getUpdateGames();

		 JLog.info("---------refreshGames---priateGames="+priateGames+", updateGames = "+updateGames);
		
		// The list is replaced only when both lists are non-null. Otherwise the previous contents
		// stay.
		if (priateGames != null && updateGames!= null) {
			games.clear();
			games.addAll(priateGames);
			games.addAll(updateGames);
		}
		
	}
	
	/**
	 * 获取替换游戏个数
	 */
	public static int getReplaceGamesCount() {
		return MyGamesDataSource.getInstance().getPirateGamesCount();
	}
	
	/** <br>功能简述:获取更新游戏个数
	 */
	public static int getUpdateGamesCount(){
		return MyGamesDataSource.getInstance().getUpdateGamesCount();
	}


	/**
	 * Unregisters the callback from the singleton. Without this call it keeps posting to this
	 * manager after the screen is gone.
	 */
	public void onDestroy() {
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
	}

	/** <br>功能简述:获取替换更新游戏列表
	 */
	public ArrayList<MyGameBean> getReplaceUpdateGames() {
		// Returns the live internal list, so a later refreshGames changes what the caller holds.
		return games;
	}

}
