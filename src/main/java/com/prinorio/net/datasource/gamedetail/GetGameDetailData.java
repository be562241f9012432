/*
 * Result holder for a single game's details. gameItem stays null when the response has no game.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;

public class GetGameDetailData extends AbstractNetData {
	public GameBean gameItem;
}
