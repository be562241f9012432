/*
 * Fetches a paged list of gifts from a list source created with the code "system", and lets the
 * user snatch a gift. Responses become messages to this manager, and handleMessage forwards each
 * outcome to the callback given at construction. A gift-list success keeps the whole response in
 * giftsData and notifies with no payload, so callers read the gifts back through getNewGifts. A
 * snatch success passes the won GameGiftBean as the payload.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.community.GetGameGiftGoodsData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsNetSource;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListData;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListNetSource;

import java.util.ArrayList;

public class GameGiftsDataMgr extends AbstractDataManager {

	private GetGameGiftListNetSource gameGiftListNS = new GetGameGiftListNetSource(
			"system");
	private DataManagerCallBack callBack;

	public final static int WHAT_GET_GIFTS_SUCCESS = 0x01;

	public final static int WHAT_GET_FAILED = 0x02;
	
	/**
	 * 抢礼包操作结果
	 */
	public final static int WHAT_SNATCH_SUCCESS = 0x03;
	public final static int WHAT_SNATCH_FAILED = 0x04;

	private GetGameGiftListData giftsData;
	private GetGameGiftGoodsNetSource snatchGiftNetSrc;

	/**
	 * The superclass is built through its no-argument constructor; the callback is kept only in
	 * callBack, which handleMessage uses.
	 */
	public GameGiftsDataMgr(DataManagerCallBack back) {
		gameGiftListNS.setListener(new DataManagerListener<GetGameGiftListData>(){

			@Override
			protected Message onSuccess(int reqCode, GetGameGiftListData data) {
				if(data!=null){
					return Message.obtain(GameGiftsDataMgr.this, WHAT_GET_GIFTS_SUCCESS,data);
				}else{
					return Message.obtain(GameGiftsDataMgr.this, WHAT_GET_FAILED);
				}
			}

			@Override
			protected Message onFailed(int reqCode) {
				return Message.obtain(GameGiftsDataMgr.this, WHAT_GET_FAILED);
			}
		});
		this.callBack = back;
		
		// The snatch source starts without gift info; snatchGift supplies it before each request.
		snatchGiftNetSrc = new GetGameGiftGoodsNetSource(null,null);
		snatchGiftNetSrc.setListener(new DataManagerListener<GetGameGiftGoodsData>(){

			@Override
			protected Message onSuccess(int reqCode, GetGameGiftGoodsData data) {
				GameGiftBean gift = data.gameGift;
				if(gift != null){
					return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_SUCCESS,gift);
				}else{
					return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_FAILED);
				}
			}

			@Override
			protected Message onFailed(int reqCode) {
				return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_FAILED);
			}
		});
	}

	public void doGiftRequest() {
		gameGiftListNS.doRequest();
	}

	public void reloadGifts() {
		gameGiftListNS.reloadGifts();
	}

	public boolean hasMoreGifts() {
		return gameGiftListNS.hasNextPage();
	}

	/**
	 * 抢礼包
	 *
	 * @param giftCode
	 * @param giftType
	 */
	public void snatchGift(String giftCode,String giftType) {
		snatchGiftNetSrc.setGiftInfo(giftCode, giftType);
		snatchGiftNetSrc.doRequest();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// With no callback, results are dropped entirely, including the giftsData update.
		if (callBack == null) {
			return;
		}
		switch (what) {
		case WHAT_GET_GIFTS_SUCCESS:
			if(obj!=null){
				// A null payload keeps the previous giftsData while the callback is still told of
				// success.
				giftsData = (GetGameGiftListData) obj;
			}
			// The last argument is an Integer 0, not the data; callers fetch the list with
			// getNewGifts.
			callBack.onBack(WHAT_GET_GIFTS_SUCCESS, 0, 0, 0);
			break;
		case WHAT_GET_FAILED:
			callBack.onBack(WHAT_GET_FAILED, 0, 0, 0);
			break;
		case WHAT_SNATCH_SUCCESS:
			callBack.onBack(WHAT_SNATCH_SUCCESS, 0, 0, obj);
			break;
		case WHAT_SNATCH_FAILED:
			callBack.onBack(WHAT_SNATCH_FAILED, 0, 0, 0);
			break;
		}
	}

	/**
	 * Returns null until the first successful list response is handled, and afterwards the list
	 * from the most recent one.
	 */
	public ArrayList<GameGiftBean> getNewGifts() {
		if (giftsData == null) {
			return null;
		}
		return giftsData.listGameGift;
	}
}
