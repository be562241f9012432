/*
 * Adds a game code and a lastItemId to BaseReq, with the same tags and types as GetFeedbackReq, so
 * the two beans differ only in class and field order.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameCommentListReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200014)
	private Integer lastItemId;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Integer getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(Integer lastItemId) {
		this.lastItemId = lastItemId;
	}
}
