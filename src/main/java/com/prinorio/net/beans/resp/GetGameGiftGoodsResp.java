/*
 * Response bean carrying one GameGift under tag 20200021, laid out like GetGameGiftDetailResp.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameGift;

public class GetGameGiftGoodsResp extends BaseResp {
	@TLVAttribute(tag = 20200021)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
