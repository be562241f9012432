/*
 * Carries one list of Game records under tag 20200031, the same tag and shape as GameBatchReplace
 * and GameBatchUpdate.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GameBatchPirate {
	@TLVAttribute(tag = 20200031)
	private ArrayList<Game> gameList;

	public ArrayList<Game> getGameList() {
		return gameList;
	}

	public void setGameList(ArrayList<Game> gameList) {
		this.gameList = gameList;
	}
}
