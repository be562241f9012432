/*
 * Loads a game's gift list once and keeps it in GameDetailCache under gamecode. doGiftRequest
 * fetches only when nothing is cached; otherwise the cached list goes straight to the callback.
 * Network results arrive as messages to this manager, and handleMessage stores the list on success
 * or null on failure.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListData;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListNetSource;

import java.util.ArrayList;

public class GameDetailPagerManager extends AbstractDataManager {
	public final static int WHAT_GIFTLIST_SUCCESS = 1;
	public final static int WHAT_GIFTLIST_FAIL = 2;

	private GetGameGiftListNetSource gameGiftListNS;
	private GameDetailCache gameDetailCache = GameDetailCache.getInstance();
	private DataManagerCallBack callBack;
	private String gamecode;

	public GameDetailPagerManager(DataManagerCallBack back, String gamecode) {
		super(back);
		gameGiftListNS = new GetGameGiftListNetSource(gamecode);
		gameGiftListNS.setListener(giftlistListener);
		this.callBack = back;
		this.gamecode = gamecode;
	}

	public void doGiftRequest() {
		// Cached gifts are delivered synchronously to callBack, skipping handleMessage, so they
		// are not written again.
		if (gameDetailCache.isGameGiftNull(gamecode)) {
			gameGiftListNS.doRequest();
		}else{
			Message msg = Message.obtain();
			msg.what = WHAT_GIFTLIST_SUCCESS;
			msg.obj = gameDetailCache.getGameGifts(gamecode);
			myHandler(msg);
		}
	}

	private AbstractDataManager.DataManagerListener<GetGameGiftListData> giftlistListener = new AbstractDataManager.DataManagerListener<GetGameGiftListData>() {

		@Override
		protected Message onSuccess(int reqCode, GetGameGiftListData data) {
			ArrayList<GameGiftBean> listGameGift = data.listGameGift;
			return Message.obtain(GameDetailPagerManager.this,
					WHAT_GIFTLIST_SUCCESS, listGameGift);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameDetailPagerManager.this,
					WHAT_GIFTLIST_FAIL);
		}
	};

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case WHAT_GIFTLIST_SUCCESS:
			ArrayList<GameGiftBean> listGameGift = (ArrayList<GameGiftBean>) obj;
			// The list is stored as received, even when it is null.
			gameDetailCache.putGameGift(gamecode, listGameGift);
			break;
		case WHAT_GIFTLIST_FAIL:
			// Failure overwrites any earlier gift list for this gamecode with null.
			gameDetailCache.putGameGift(gamecode, null);
			break;
		default:
			break;
		}
	}

	private void myHandler(Message msg) {
		if (callBack != null) {
			callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}
	
	/**
	 * Only the source's listener is detached; callBack stays set, so cached gifts still reach it.
	 */
	public void setNullListener() {
		if (gameGiftListNS != null) {
			gameGiftListNS.setListener(null);
		}
	}
}
