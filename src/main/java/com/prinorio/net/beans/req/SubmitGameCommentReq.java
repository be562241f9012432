/*
 * Request bean holding a gameCode, a gameComment text and a Short gameScore. Both strings are
 * UTF-8 encoded.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class SubmitGameCommentReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200089, charset = "UTF-8")
	private String gameComment;
	/**
	 * gameScore is a boxed Short under tag 20200090. Nothing here checks its range.
	 */
	@TLVAttribute(tag = 20200090)
	private Short gameScore;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameComment() {
		return gameComment;
	}

	public void setGameComment(String gameComment) {
		this.gameComment = gameComment;
	}

	public Short getGameScore() {
		return gameScore;
	}

	public void setGameScore(Short gameScore) {
		this.gameScore = gameScore;
	}
}
