/*
 * Holds the GameGiftBean that GetGameGiftGoodsNetSource builds from its response.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

/**
 * 检测游戏是否有礼包
 */
public class GetGameGiftGoodsData extends AbstractNetData {
	public GameGiftBean gameGift;
}
