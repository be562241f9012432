/*
 * Holds the GameGiftBean that GetGameGiftDetailNetSource builds from its response.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

/**
 * 礼包详情
 */
public class GetGameGiftDetailData extends AbstractNetData {
	public GameGiftBean gameGift;
}
