/*
 * Loads the game page configuration with an empty request. It copies the image and link URLs for
 * gifts, news, activity, judge and server list into a GameInfoBean; a null response yields null.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetWapgameConfigReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetWapgameConfigResp;

public class GameInfoNetSrc extends
		AbstractNetSource<GameInfoBean, GetWapgameConfigReq, GetWapgameConfigResp> {
	@Override
	protected GetWapgameConfigReq getRequest() {
		// Built new on each call; the request carries no parameters.
		return new GetWapgameConfigReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetWapgameConfigResp.class;
	}

	@Override
	protected GameInfoBean parseResp(GetWapgameConfigResp resp) {
		if (resp == null) {
			return null;
		}
		GameInfoBean data = new GameInfoBean();
		// The gift and news images come from the response's second image-URL getters, while every
		// other field uses the matching plain getter.
		data.setGiftsImgUrl(resp.getGiftImgUrl2());
		data.setNewsImgUrl(resp.getNewsImgUrl2());
		data.setActivityImgUrl(resp.getActivityImgUrl());
		data.setActivityUrl(resp.getActivityUrl());
		data.setJudgeImgUrl(resp.getJudgeImgUrl());
		data.setJudgeUrl(resp.getJudgeUrl());
		data.setServerListImgUrl(resp.getServerListImgUrl());
		data.setServerListUrl(resp.getServerListUrl());
		return data;
	}

	@Override
	public String getUrl() {

		return "https://api.gamehub.example/getwapgameconfig";
	}
}
