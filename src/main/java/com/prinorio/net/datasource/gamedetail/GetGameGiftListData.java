/*
 * Result holder for one page of a game's gifts. parseResp replaces the list with a freshly built
 * one.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetGameGiftListData extends AbstractNetData {
	public ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();
}
