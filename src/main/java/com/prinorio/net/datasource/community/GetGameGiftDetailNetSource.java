/*
 * Builds a gift-detail request from the game code and gift code given at construction, names the
 * response class to decode into, and wraps the decoded GameGift in a GameGiftBean inside
 * GetGameGiftDetailData. The codes cannot change after construction because there is no setter, so
 * a new instance is needed for each gift.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.req.GetGameGiftDetailReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameGiftDetailResp;

/**
 * 获取礼包详情
 */
public class GetGameGiftDetailNetSource
    extends
    AbstractNetSource<GetGameGiftDetailData, GetGameGiftDetailReq, GetGameGiftDetailResp> {

	private String gamecode;
	private String gamegiftcode;

	/**
	 * The second parameter becomes the gift code; neither value is checked before it is put on the
	 * request.
	 */
	public GetGameGiftDetailNetSource(String gamecode, String gamegifcode) {
		this.gamecode = gamecode;
		this.gamegiftcode = gamegifcode;
	}

	@Override
	protected GetGameGiftDetailReq getRequest() {
		GetGameGiftDetailReq req = new GetGameGiftDetailReq();
		req.setGameCode(gamecode);
		req.setGameGiftCode(gamegiftcode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftDetailResp.class;
	}

	@Override
	protected GetGameGiftDetailData parseResp(GetGameGiftDetailResp resp) {
		GetGameGiftDetailData data = new GetGameGiftDetailData();
		GameGift gameGift = resp.getGameGift();
		GameGiftBean gameGiftBean = new GameGiftBean(gameGift);
		data.gameGift = gameGiftBean;
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getgamegiftdetail";
	}

}
