package com.prinorio.beans;

import java.io.Serializable;

/**
 * One screenshot of a game; for a trailer (isVideo 1) gameImgBig holds the video URL.
 */
public class GameScreenshotBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String gameImgSmall;
	public String gameImgBig;
	public byte isVideo;
}
