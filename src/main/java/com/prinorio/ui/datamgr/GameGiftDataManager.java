/*
 * Requests a single gift's claim status and its details, both for the gift code and token passed
 * in at construction. Each source's listener turns a response into a message addressed to this
 * manager, with separate success and failure codes for goods and detail. A success response that
 * carries no gift bean is reported with the failure code of its request. On success the bean rides
 * along as the message object.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.community.GetGameGiftDetailData;
import com.prinorio.net.datasource.community.GetGameGiftDetailNetSource;
import com.prinorio.net.datasource.community.GetGameGiftGoodsData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsNetSource;

public class GameGiftDataManager extends AbstractDataManager {

	private  GetGameGiftGoodsNetSource goodsNetSource = null;
	private GetGameGiftDetailNetSource detailNetSource = null;
	
	/**
	 * Codes 1 and 2 belong to the goods request, and 3 and 4 to the detail request.
	 */
	public final static int WHAT_GOODS_SUCCESS = 0x01;
	public final static int WHAT_GOODS_FAIL = 0x02;
	public final static int WHAT_DETAIL_SUCCESS = 0x03;
	public final static int WHAT_DETAIL_FAIL = 0x04;
	
	public GameGiftDataManager(DataManagerCallBack back,String giftCode,String token) {
		super(back);
		goodsNetSource = new GetGameGiftGoodsNetSource(giftCode, token);
		goodsNetSource.setListener(new DataManagerListener<GetGameGiftGoodsData>(){

			@Override
			protected Message onSuccess(int reqCode, GetGameGiftGoodsData data) {
				GameGiftBean gift = data.gameGift;
				// An empty response counts as failure, so WHAT_GOODS_SUCCESS always carries a
				// non-null GameGiftBean.
				if(gift != null){
					return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_SUCCESS,gift);
				}else{
					return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_FAIL);
				}
			}

			@Override
			protected Message onFailed(int reqCode) {
				return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_FAIL);
			}
		});
		
		detailNetSource = new GetGameGiftDetailNetSource(giftCode, token);
		detailNetSource.setListener(new DataManagerListener<GetGameGiftDetailData>(){

			@Override
			protected Message onSuccess(int reqCode, GetGameGiftDetailData data) {
				GameGiftBean gift = data.gameGift;
				if(gift != null){
					return Message.obtain(GameGiftDataManager.this, WHAT_DETAIL_SUCCESS,gift);
				}else{
					return Message.obtain(GameGiftDataManager.this, WHAT_DETAIL_FAIL);
				}
			}

			@Override
			protected Message onFailed(int reqCode) {
				return Message.obtain(GameGiftDataManager.this, WHAT_DETAIL_FAIL);
			}
		});
	}


	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	/**
	 * 获取礼包的当前领取情况
	 */
	public void getGameGiftGoods(){
		if(goodsNetSource != null){
			goodsNetSource.doRequest();
		}
	}
	
	/**
	 * The new gift code and token are set on the same source that the no-argument overload also
	 * requests from.
	 */
	public void getGameGiftGoods(String giftCode,String token){
		if(goodsNetSource != null){
			goodsNetSource.setGiftInfo(giftCode, token);
			goodsNetSource.doRequest();
		}
	}
	
	/**
	 * Requests with the gift code and token given at construction, since nothing here changes the
	 * detail source's gift info.
	 */
	public void getGameGiftDetail(){
		if(detailNetSource != null){
			detailNetSource.doRequest();
		}
	}
}
