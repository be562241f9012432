/*
 * Response bean holding a list of GameSubscribeItem beans under tag 20200026, with no Page.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameSubscribeItem;

import java.util.ArrayList;

public class GetGameSubscribeListResp extends BaseResp {
	/**
	 * The getter returns the stored list itself, not a copy.
	 */
	@TLVAttribute(tag = 20200026)
	private ArrayList<GameSubscribeItem> gameSubscribeList;

	public ArrayList<GameSubscribeItem> getGameSubscribeList() {
		return gameSubscribeList;
	}

	public void setGameSubscribeList(ArrayList<GameSubscribeItem> gameSubscribeList) {
		this.gameSubscribeList = gameSubscribeList;
	}
}
