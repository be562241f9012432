/*
 * Groups a game's code, name and small icon with its list of Coupon records, each field bound to a
 * TLV tag and each string read as UTF-8.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GameCenterCoupon {
	/**
	 * Tag 10011100 is also the gameCode tag in GameEvent, GameGift, GameSubscribeItem and Tactics,
	 * so these classes must keep the same number.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011113, charset = "UTF-8")
	private String gameIconSmall;
	/**
	 * The setter keeps the caller's list directly, and the field stays null until set.
	 */
	@TLVAttribute(tag = 20200009)
	private ArrayList<Coupon> couponList;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Coupon> couponList) {
		this.couponList = couponList;
	}
}
