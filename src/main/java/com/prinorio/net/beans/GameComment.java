/*
 * Describes one comment on a game: an id, the commenter's nickname, head image and hstype, the
 * comment text, a score, a goodComments value and a time, each bound to its own TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GameComment {
	/**
	 * Every field is a boxed type, so each stays null until set rather than defaulting to zero.
	 */
	@TLVAttribute(tag = 10011260)
	private Integer gameCommentId;
	@TLVAttribute(tag = 10011261, charset = "UTF-8")
	private String nickname;
	@TLVAttribute(tag = 10011262, charset = "UTF-8")
	private String headImg;
	@TLVAttribute(tag = 10011263, charset = "UTF-8")
	private String hstype;
	/**
	 * The text and the score use 20200xxx tags while the other fields use 10011xxx tags, and
	 * changing a tag number changes which encoded value lands in the field.
	 */
	@TLVAttribute(tag = 20200089, charset = "UTF-8")
	private String gameComment;
	/**
	 * As a Short, the score can only hold values from -32768 to 32767.
	 */
	@TLVAttribute(tag = 20200090)
	private Short gameScore;
	@TLVAttribute(tag = 10011264)
	private Short goodComments;
	@TLVAttribute(tag = 10011265)
	private Long gameCommentTime;

	public Integer getGameCommentId() {
		return gameCommentId;
	}

	public void setGameCommentId(Integer gameCommentId) {
		this.gameCommentId = gameCommentId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getHstype() {
		return hstype;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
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

	public Short getGoodComments() {
		return goodComments;
	}

	public void setGoodComments(Short goodComments) {
		this.goodComments = goodComments;
	}

	public Long getGameCommentTime() {
		return gameCommentTime;
	}

	public void setGameCommentTime(Long gameCommentTime) {
		this.gameCommentTime = gameCommentTime;
	}
}
