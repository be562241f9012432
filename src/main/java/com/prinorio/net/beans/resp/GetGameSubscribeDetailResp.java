/*
 * Response bean carrying one GameSubscribeItem under TLV tag 20200024.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameSubscribeItem;

/**
 * GetGameSubscribeListResp carries a list of the same type.
 */
public class GetGameSubscribeDetailResp extends BaseResp {
	@TLVAttribute(tag = 20200024)
	private GameSubscribeItem gameSubscribeItem;

	public GameSubscribeItem getGameSubscribeItem() {
		return gameSubscribeItem;
	}

	public void setGameSubscribeItem(GameSubscribeItem gameSubscribeItem) {
		this.gameSubscribeItem = gameSubscribeItem;
	}
}
