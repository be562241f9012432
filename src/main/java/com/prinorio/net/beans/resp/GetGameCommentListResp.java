/*
 * Response bean holding a list of GameComment beans, a Short isLast and a UTF-8 pageItemCountNick
 * string.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameComment;

import java.util.ArrayList;

public class GetGameCommentListResp extends BaseResp {
	@TLVAttribute(tag = 20200017)
	private ArrayList<GameComment> gameCommentList;
	/**
	 * Same tag, 20200015, and the same Short type as isLast in GetFeedbackResp.
	 */
	@TLVAttribute(tag = 20200015)
	private Short isLast;
	/**
	 * The only string field here, and so the only field with a charset.
	 */
	@TLVAttribute(tag = 20200018, charset = "UTF-8")
	private String pageItemCountNick;

	public ArrayList<GameComment> getGameCommentList() {
		return gameCommentList;
	}

	public void setGameCommentList(ArrayList<GameComment> gameCommentList) {
		this.gameCommentList = gameCommentList;
	}

	public Short getIsLast() {
		return isLast;
	}

	public void setIsLast(Short isLast) {
		this.isLast = isLast;
	}

	public String getPageItemCountNick() {
		return pageItemCountNick;
	}

	public void setPageItemCountNick(String pageItemCountNick) {
		this.pageItemCountNick = pageItemCountNick;
	}
}
