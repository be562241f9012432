/*
 * A plain getter/setter bean with eight String fields matching those of GetWapgameConfigResp. It
 * carries no TLVAttribute annotations, so its values are set through the setters rather than
 * mapped to tags.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.AbstractNetData;

/**
 * The entry images and links of the online games page (gifts, news, activity, reviews, server
 * list). Kept as a bean so it can be cached as JSON.
 */
public class GameInfoBean extends AbstractNetData {
	/**
	 * giftsImgUrl and newsImgUrl match giftImgUrl2 and newsImgUrl2 in GetWapgameConfigResp; the
	 * other six fields have the same names in both classes.
	 */
	private String giftsImgUrl;
	private String newsImgUrl;
	/**
	 * The activity, judge and serverList fields come in pairs of an image URL and a link, in that
	 * order.
	 */
	private String activityImgUrl;
	private String activityUrl;
	private String judgeImgUrl;
	private String judgeUrl;
	private String serverListImgUrl;
	private String serverListUrl;

	public String getGiftsImgUrl() {
		return giftsImgUrl;
	}

	public void setGiftsImgUrl(String giftsImgUrl) {
		this.giftsImgUrl = giftsImgUrl;
	}

	public String getNewsImgUrl() {
		return newsImgUrl;
	}

	public void setNewsImgUrl(String newsImgUrl) {
		this.newsImgUrl = newsImgUrl;
	}

	public String getActivityImgUrl() {
		return activityImgUrl;
	}

	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getJudgeImgUrl() {
		return judgeImgUrl;
	}

	public void setJudgeImgUrl(String judgeImgUrl) {
		this.judgeImgUrl = judgeImgUrl;
	}

	public String getJudgeUrl() {
		return judgeUrl;
	}

	public void setJudgeUrl(String judgeUrl) {
		this.judgeUrl = judgeUrl;
	}

	public String getServerListImgUrl() {
		return serverListImgUrl;
	}

	public void setServerListImgUrl(String serverListImgUrl) {
		this.serverListImgUrl = serverListImgUrl;
	}

	public String getServerListUrl() {
		return serverListUrl;
	}

	public void setServerListUrl(String serverListUrl) {
		this.serverListUrl = serverListUrl;
	}
}
