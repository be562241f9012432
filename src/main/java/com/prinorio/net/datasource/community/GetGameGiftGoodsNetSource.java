/*
 * Sends a game code and gift code to the getgamegiftgoods endpoint and wraps the returned GameGift
 * in a GameGiftBean inside GetGameGiftGoodsData. The codes come from the constructor and can be
 * replaced later with setGiftInfo, so one instance can be reused for another gift. getRequest
 * reads the fields when it runs, so setGiftInfo must be called before the request it should
 * affect.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.req.GetGameGiftGoodsReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameGiftGoodsResp;

/**
 * 检测游戏是否有礼包
 */
public class GetGameGiftGoodsNetSource
    extends AbstractNetSource<GetGameGiftGoodsData, GetGameGiftGoodsReq, GetGameGiftGoodsResp> {

	private String gamecode;
	private String gamegiftcode;

	public GetGameGiftGoodsNetSource(String gamecode, String gamegifcode) {
		this.gamecode = gamecode;
		this.gamegiftcode = gamegifcode;
	}
	
	/**
	 * Overwrites both codes at once; only requests built after this call send the new values.
	 */
	public void setGiftInfo(String gamecode, String gamegifcode){
		this.gamecode = gamecode;
		this.gamegiftcode = gamegifcode;
		
	}

	@Override
	protected GetGameGiftGoodsReq getRequest() {
		GetGameGiftGoodsReq req = new GetGameGiftGoodsReq();
		req.setGameCode(gamecode);
		req.setGameGiftCode(gamegiftcode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftGoodsResp.class;
	}

	@Override
	protected GetGameGiftGoodsData parseResp(GetGameGiftGoodsResp resp) {
		GetGameGiftGoodsData data = new GetGameGiftGoodsData();
		GameGift gameGift = resp.getGameGift();
		GameGiftBean gameGiftBean = new GameGiftBean(gameGift);
		data.gameGift = gameGiftBean;
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getgamegiftgoods";
	}

}
