/*
 * Copies one server GameGift into a serializable bean that holds the gift's codes, texts, type,
 * status, stock counts and end time. It unboxes the numbers through NumberUtils.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.GameGift;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

/**
 * <p>GameGiftBean</p>
 * One gift (礼包) of a game. gameGiftStatus 1 or 2 means it can still be claimed; once claimed,
 * gameGiftGoodsCode holds the user's code.
 */
public class GameGiftBean implements Serializable {

	/**
	 * Kept at 1 so that stored gifts still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String gameGiftCode;
	public String gameCode;
	public String gamePkgName;
	public String gameGiftName;
	public String gameGiftDesc;
	public String gameGiftIconUrl;
	public byte gameGiftType;
	public byte gameGiftStatus;
	public int gameGiftGoodsTotalNum;
	/**
	 * The stock still left, out of gameGiftGoodsTotalNum.
	 */
	public int gameGiftGoodsRemainNum;
	public long gameGiftEndTime;
	/** 领到的激活码 */
	public String gameGiftGoodsCode;
	public String gameGiftWapUrl;

	public GameGiftBean() {
	}

	/** A null gift leaves every field unset. */
	public GameGiftBean(GameGift gift) {
		// Lets callers pass a gift that may be missing and still get a bean. Its status is then 0,
		// which is neither 1 nor 2, so the gift does not count as claimable.
		if (gift == null)
			return;
		gameGiftCode = gift.getGameGiftCode();
		gameCode = gift.getGameCode();
		gamePkgName = gift.getGamePkgName();
		gameGiftName = gift.getGameGiftName();
		gameGiftDesc = gift.getGameGiftDesc();
		gameGiftIconUrl = gift.getGameGiftIconUrl();
		gameGiftType = NumberUtils.getByteValue(gift.getGameGiftType());
		gameGiftStatus = NumberUtils.getByteValue(gift.getGameGiftStatus());
		gameGiftGoodsTotalNum = NumberUtils.getIntegerValue(gift.getGameGiftGoodsTotalNum());
		gameGiftGoodsRemainNum = NumberUtils.getIntegerValue(gift.getGameGiftGoodsRemainNum());
		gameGiftEndTime = NumberUtils.getLongValue(gift.getGameGiftEndTime());
		// Stays null until the gift has been claimed.
		gameGiftGoodsCode = gift.getGameGiftGoodsCode();
		gameGiftWapUrl = gift.getGameGiftWapUrl();
	}
}
