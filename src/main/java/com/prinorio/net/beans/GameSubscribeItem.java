/*
 * Describes a game open for preordering: its code, package name, name, icon, gameInfo and
 * simpleInfo texts, a preordain time, a status, and subscribe text and images. It implements
 * IPreordain by returning its own fields: gameInfo as the description, gameIcon as the image path
 * and gamePkgName as the package name.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.datasource.preordain.IPreordain;

public class GameSubscribeItem implements IPreordain {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 20200002, charset = "UTF-8")
	private String gamePkgName;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011291, charset = "UTF-8")
	private String gameIcon;
	@TLVAttribute(tag = 10011292, charset = "UTF-8")
	private String gameInfo;
	@TLVAttribute(tag = 10011293, charset = "UTF-8")
	private String simpleInfo;
	/**
	 * preordainTime is kept as a String, not a number, so no parsing or time check happens here.
	 */
	@TLVAttribute(tag = 10011294, charset = "UTF-8")
	private String preordainTime;
	/**
	 * The status is a Short whose values are not checked in this class.
	 */
	@TLVAttribute(tag = 10011295)
	private Short status;
	@TLVAttribute(tag = 10011296, charset = "UTF-8")
	private String subscribeInfo;
	/**
	 * subscribeImgs is a single String, not a list.
	 */
	@TLVAttribute(tag = 10011297, charset = "UTF-8")
	private String subscribeImgs;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public String getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(String gameInfo) {
		this.gameInfo = gameInfo;
	}

	public String getSimpleInfo() {
		return simpleInfo;
	}

	public void setSimpleInfo(String simpleInfo) {
		this.simpleInfo = simpleInfo;
	}

	public String getPreordainTime() {
		return preordainTime;
	}

	public void setPreordainTime(String preordainTime) {
		this.preordainTime = preordainTime;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getSubscribeInfo() {
		return subscribeInfo;
	}

	public void setSubscribeInfo(String subscribeInfo) {
		this.subscribeInfo = subscribeInfo;
	}

	public String getSubscribeImgs() {
		return subscribeImgs;
	}

	public void setSubscribeImgs(String subscribeImgs) {
		this.subscribeImgs = subscribeImgs;
	}

	/**
	 * Returns gameInfo, so IPreordain callers see gameInfo and never simpleInfo.
	 */
	@Override
	public String getGameDesc() {
		return gameInfo;
	}

	/**
	 * The icon URL serves as the image path, and this returns null when gameIcon is unset.
	 */
	@Override
	public String getImagePath() {
		return gameIcon;
	}

	/**
	 * Returns the same value as getGamePkgName, under the interface's method name.
	 */
	@Override
	public String getPkgName() {
		return gamePkgName;
	}
}
