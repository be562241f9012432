/*
 * Fetches a game's details and its related games, keeping both in GameDetailCache keyed by
 * gamecode. Each doGet call either starts a network request or, when the cache already holds the
 * data, posts the cached value to this manager as a success message delayed by 500 ms. Network and
 * cached results alike then pass through handleMessage, which writes them back to the cache under
 * the current gamecode. updateGamecodeAndPkgName retargets both sources, so later calls and cache
 * writes use the new key.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.net.datasource.gamedetail.GetRelativeGamesData;
import com.prinorio.net.datasource.gamedetail.GetRelativeGamesNetSource;

import java.util.ArrayList;

public class GameDetailDataManager extends AbstractDataManager {
	/**
	 * Result codes 600 to 603 name the outcome of the detail and related-games requests.
	 */
	public final static int WHAT_DETAIL_SUCCESS = 600;
	public final static int WHAT_DETAIL_FAIL = 601;
	public final static int WHAT_RELATIVE_SUCCESS = 602;
	public final static int WHAT_RELATIVE_FAIL = 603;

	private GetGameDetailNetSource gameDetailNS;
	private GetRelativeGamesNetSource relativeGamesNS;
	private DataManagerCallBack callBack;
	private GameDetailCache gameDetailCache = GameDetailCache.getInstance();
	private String gamePkgName;
	private String gamecode;

	public GameDetailDataManager(DataManagerCallBack back, String gamecode,
			String gamePkgName) {
		super(back);
		this.gamePkgName = gamePkgName;
		this.gamecode = gamecode;
		gameDetailNS = new GetGameDetailNetSource(gamecode, gamePkgName);
		gameDetailNS.setListener(detailListener);
		relativeGamesNS = new GetRelativeGamesNetSource(gamecode);
		relativeGamesNS.setListener(relativeGamesListener);
		this.callBack = back;
	}

	/**
	 * A null argument keeps the current value. The detail source always receives the resulting
	 * pair. The relative-games source is rebuilt for the resulting gamecode.
	 */
	public void updateGamecodeAndPkgName(String mgamecode, String mgamePkgName) {
		if (mgamecode != null)
			this.gamecode = mgamecode;
		if (mgamePkgName != null)
			this.gamePkgName = mgamePkgName;
		gameDetailNS.updateGamecodeAndPkgName(gamecode, gamePkgName);
		// The old source's listener is removed before the source is replaced, so it no longer
		// reports into relativeGamesListener.
		relativeGamesNS.setListener(null);
		relativeGamesNS = new GetRelativeGamesNetSource(gamecode);
		relativeGamesNS.setListener(relativeGamesListener);
	}

	/**
	 * @return If request function has executed
	 */
	public boolean doGetGameDetail() {
		boolean execute = false;
		// For example, once a detail is stored for this gamecode, a further call returns false and
		// sends no request.
		if (gameDetailCache.isGameDetailNull(gamecode)) {
			gameDetailNS.doRequest();
			execute = true;
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_DETAIL_SUCCESS;
			msg.obj = gameDetailCache.getGameDetails(gamecode);
			// Because myHandler posts to this manager, the cached bean passes through
			// handleMessage and is written back into the cache.
			myHandler(msg);
		}
		return execute;
	}

	public void doRelativeRequest() {
		if (gameDetailCache.isRelativeGameNull(gamecode)) {
			relativeGamesNS.doRequest();
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_RELATIVE_SUCCESS;
			msg.obj = gameDetailCache.getRelativeGames(gamecode);
			myHandler(msg);
		}
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case WHAT_DETAIL_SUCCESS:
			// A success message without a bean leaves the cached detail as it was; a bean is
			// stored under the current gamecode.
			if (obj != null) {
				GameBean gamebean = (GameBean) obj;
				if (gamebean != null)
					gameDetailCache.putGameDetail(gamecode, gamebean);
				else
					gameDetailCache.putGameDetail(gamecode, null);
			}
			break;
		case WHAT_DETAIL_FAIL:
			// Success and failure share one cache slot, so a failure overwrites any earlier detail
			// for this gamecode.
			gameDetailCache.putGameDetail(gamecode, null);
			break;
		case WHAT_RELATIVE_SUCCESS:
			ArrayList<GameBean> relistives = (ArrayList<GameBean>) obj;
			// The related list is stored as received, null included.
			gameDetailCache.putRealtiveGame(gamecode, relistives);
			break;
		case WHAT_RELATIVE_FAIL:
			gameDetailCache.putRealtiveGame(gamecode, null);
			break;
		default:
			break;
		}
	}

	private void myHandler(Message msg) {
		// The 500 ms delay applies only to cached results; network results arrive whenever the
		// listeners' messages do.
		sendMessageDelayed(msg, 500);
	}

	private AbstractDataManager.DataManagerListener<GetGameDetailData> detailListener = new AbstractDataManager.DataManagerListener<GetGameDetailData>() {

		@Override
		protected Message onSuccess(int reqCode, GetGameDetailData data) {
			GameBean gamebean = data.gameItem;
			return Message.obtain(GameDetailDataManager.this,
					WHAT_DETAIL_SUCCESS, gamebean);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameDetailDataManager.this, WHAT_DETAIL_FAIL);
		}
	};

	private AbstractDataManager.DataManagerListener<GetRelativeGamesData> relativeGamesListener = new AbstractDataManager.DataManagerListener<GetRelativeGamesData>() {

		@Override
		protected Message onSuccess(int reqCode, GetRelativeGamesData data) {
			ArrayList<GameBean> array = data.relativegames;
			return Message.obtain(GameDetailDataManager.this,
					WHAT_RELATIVE_SUCCESS, array);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameDetailDataManager.this,
					WHAT_RELATIVE_FAIL);
		}
	};
	
	public void setNullListener() {
		if (gameDetailNS != null) {
			gameDetailNS.setListener(null);
		}
		if (relativeGamesNS != null) {
			relativeGamesNS.setListener(null);
		}
		callBack = null;
	}
}
