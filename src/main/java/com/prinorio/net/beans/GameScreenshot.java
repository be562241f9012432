package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * One screenshot or trailer of a game: for a trailer (isVideo 1) gameImgBig is the video URL.
 */
public class GameScreenshot {
	@TLVAttribute(tag = 10011229, charset = "UTF-8")
	private String gameImgSmall;
	@TLVAttribute(tag = 10011230, charset = "UTF-8")
	private String gameImgBig;
	@TLVAttribute(tag = 10011231)
	private Byte isVideo;

	public String getGameImgSmall() {
		return gameImgSmall;
	}

	public void setGameImgSmall(String gameImgSmall) {
		this.gameImgSmall = gameImgSmall;
	}

	public String getGameImgBig() {
		return gameImgBig;
	}

	public void setGameImgBig(String gameImgBig) {
		this.gameImgBig = gameImgBig;
	}

	public Byte getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(Byte isVideo) {
		this.isVideo = isVideo;
	}
}
