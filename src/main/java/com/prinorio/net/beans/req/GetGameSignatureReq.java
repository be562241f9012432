/*
 * Adds only a game code, under the shared tag 10011100, to the BaseReq fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameSignatureReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
