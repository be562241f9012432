/*
 * Requests the detail record of one game, identified by its game code and package name, and wraps
 * the returned game in a GameBean. Either identifier can be replaced between requests through the
 * setters or updateGamecodeAndPkgName. getRequest reads whichever values are current when the
 * request is built.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.req.GetGameDetailReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameDetailResp;

public class GetGameDetailNetSource extends
		AbstractNetSource<GetGameDetailData, GetGameDetailReq, GetGameDetailResp> {
	private String gamecode;
	private String gamePkgName;

	public GetGameDetailNetSource(String gamecode, String gamePkgName) {
		this.gamecode = gamecode;
		this.gamePkgName = gamePkgName;
	}

	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}

	public void setgamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	@Override
	protected GetGameDetailReq getRequest() {
		GetGameDetailReq req = new GetGameDetailReq();
		req.setGameCode(gamecode);
		req.setGamePkgName(gamePkgName);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameDetailResp.class;
	}

	@Override
	protected GetGameDetailData parseResp(GetGameDetailResp resp) {
		GetGameDetailData result = new GetGameDetailData();
		Game data = resp.getGame();
		// With no game in the reply, the result is returned with gameItem left null.
		if (data != null) {
			// The second GameBean argument is null here, whereas the relative-games source passes
			// a label.
			result.gameItem = new GameBean(data, null);
		}
		return result;
	}

	/**
	 * Sets both identifiers together, so the next request uses the new code and package name as a
	 * pair.
	 */
	public void updateGamecodeAndPkgName(String strGameCode, String strPkgName) {
		gamecode = strGameCode;
		gamePkgName = strPkgName;
	}

	@Override
	public String getUrl() {
		return "http://api.gamestore.example/getgamedetail";
	}
}
