/*
 * Config response for the online games page: eight UTF-8 strings under the consecutive tags
 * 20200070 to 20200077. Activity, judge and server list each have an image URL and a link. The
 * gift and news entries have an image URL only. Every field is a plain String with a getter and
 * setter, null when the server leaves its tag out.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetWapgameConfigResp extends BaseResp {
	/**
	 * Named giftImgUrl2 here but giftsImgUrl in GameInfoBean, and newsImgUrl2 here against
	 * newsImgUrl there, so any copy between the two beans must pair these names by hand.
	 */
	@TLVAttribute(tag = 20200070, charset = "UTF-8")
	private String giftImgUrl2;
	@TLVAttribute(tag = 20200071, charset = "UTF-8")
	private String newsImgUrl2;
	@TLVAttribute(tag = 20200072, charset = "UTF-8")
	private String activityImgUrl;
	/**
	 * activityImgUrl and activityUrl form a pair, as do the judge fields and the serverList fields
	 * below.
	 */
	@TLVAttribute(tag = 20200073, charset = "UTF-8")
	private String activityUrl;
	@TLVAttribute(tag = 20200074, charset = "UTF-8")
	private String judgeImgUrl;
	@TLVAttribute(tag = 20200075, charset = "UTF-8")
	private String judgeUrl;
	@TLVAttribute(tag = 20200076, charset = "UTF-8")
	private String serverListImgUrl;
	@TLVAttribute(tag = 20200077, charset = "UTF-8")
	private String serverListUrl;

	public String getGiftImgUrl2() {
		return giftImgUrl2;
	}

	public void setGiftImgUrl2(String giftImgUrl2) {
		this.giftImgUrl2 = giftImgUrl2;
	}

	public String getNewsImgUrl2() {
		return newsImgUrl2;
	}

	public void setNewsImgUrl2(String newsImgUrl2) {
		this.newsImgUrl2 = newsImgUrl2;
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
