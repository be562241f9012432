package com.prinorio.net.datasource.base;

import com.prinorio.net.beans.resp.GetGameListResp;

/**
 * One game list (getgamelist) read page by page as GameData.
 */
public class GamePageNetSource extends GameListPageNetSource<GameData> {

	public GamePageNetSource(String listCode) {
		super(listCode, null);
	}

	@Override
	protected GameData parseResp(GetGameListResp resp) {
		GameData data = new GameData();
		data.setGameBean(resp.getGameListInfo());
		updatePage(resp);
		return data;
	}
}
