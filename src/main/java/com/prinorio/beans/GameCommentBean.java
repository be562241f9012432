/*
 * Copies one server GameComment into a serializable client bean, unboxing its numbers through
 * NumberUtils.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.GameComment;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

/**
 * <p>GameCommentBean</p>
 * One user comment on a game.
 */
public class GameCommentBean implements Serializable {

	/**
	 * Kept at 1 so that stored comments still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public int gameCommentId;
	public String nickname;
	public String headImg;
	/** 机型 */
	public String hstype;
	public String gameComment;
	/** 评分 x10 */
	public int gameScore;
	/** 1: 精彩评论 */
	public short goodComments;
	public long gameCommentTime;

	public GameCommentBean() {
	}

	/**
	 * comment must not be null, because the first getter call would throw NullPointerException.
	 */
	public GameCommentBean(GameComment comment) {
		gameCommentId = NumberUtils.getIntegerValue(comment.getGameCommentId());
		nickname = comment.getNickname();
		headImg = comment.getHeadImg();
		hstype = comment.getHstype();
		gameComment = comment.getGameComment();
		// The score keeps the x10 scale, so 45 is shown as 4.5.
		gameScore = NumberUtils.getShortrValue(comment.getGameScore());
		// 1 marks a comment picked as outstanding; other values mark ordinary comments.
		goodComments = NumberUtils.getShortrValue(comment.getGoodComments());
		gameCommentTime = NumberUtils.getLongValue(comment.getGameCommentTime());
	}
}
