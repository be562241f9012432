package com.prinorio.net.datasource.base;

import com.prinorio.net.beans.resp.GetGameListResp;

/**
 * One list (getgamelist) read page by page as GameTypeData: the items keep their type, so a list
 * can hold sub-lists, categories, topics, links and games.
 */
public class SimpleGamePageNetSource extends GameListPageNetSource<GameTypeData> {

	public SimpleGamePageNetSource(String listCode) {
		super(listCode, null);
	}

	/**
	 * reqType is sent with the request; GameListPageActivity sends 1 to ask for the list's tabs.
	 */
	public SimpleGamePageNetSource(String listCode, byte reqType) {
		super(listCode, reqType);
	}

	@Override
	protected GameTypeData parseResp(GetGameListResp resp) {
		GameTypeData data = new GameTypeData(listCode);
		data.setGameTypes(resp.getGameListInfo());
		updatePage(resp);
		return data;
	}
}
