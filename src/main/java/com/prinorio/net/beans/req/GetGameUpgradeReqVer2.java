/*
 * Adds to BaseReq a list of Game beans under tag 20200031, the same field and tag that
 * GameBatchGift holds without the BaseReq fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

import java.util.ArrayList;

public class GetGameUpgradeReqVer2 extends BaseReq {
	@TLVAttribute(tag = 20200031)
	private ArrayList<Game> gameList;

	public ArrayList<Game> getGameList() {
		return gameList;
	}

	public void setGameList(ArrayList<Game> gameList) {
		this.gameList = gameList;
	}
}
