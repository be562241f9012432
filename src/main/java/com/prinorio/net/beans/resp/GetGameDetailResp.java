/*
 * Response bean carrying one Game object under TLV tag 20200019.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

public class GetGameDetailResp extends BaseResp {
	@TLVAttribute(tag = 20200019)
	private Game game;

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}
}
