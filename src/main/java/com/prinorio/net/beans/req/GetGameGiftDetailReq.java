/*
 * Adds a game code under tag 10011100 and a gift code under 20200020 to BaseReq;
 * GetGameGiftGoodsReq declares the identical pair of fields and tags.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameGiftDetailReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200020, charset = "UTF-8")
	private String gameGiftCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}
}
