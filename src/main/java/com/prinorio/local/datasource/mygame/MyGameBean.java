/*
 * Wraps a GameBean with the installed version, a last-install timestamp and a bit mask of per-game
 * states (activated, recommended, pirate, gift). The constructor reads the installed package's
 * info. The helper methods each set, clear or test a single bit, and setMygameFlag applies several
 * at once.
 */
package com.prinorio.local.datasource.mygame;

import android.content.pm.PackageInfo;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;

public class MyGameBean {

	/**
	 * Each flag is one distinct bit: 1, 2, 4, 8.
	 */
	public static final int MY_GAME_FLAG_ACTIVITIED = 0x0001;// 激活
	public static final int MY_GAME_FLAG_RECOMMEND = 0x0001 << 1;//推荐
	public static final int MY_GAME_FLAG_PIRATE = 0x0001 << 2;//非法应用
	public static final int MY_GAME_FLAG_GIFT = 0x0001 << 3;//是否有礼包

	public GameBean myGame;
	public String curVersion;
	//标志位
	public int gameFlag = 0;
	public long lastInstallTime;
	
	public MyGameBean() {
		
	}

	/**
	 * myGame must be non-null, since its package name is read at once.
	 */
	public MyGameBean(GameBean myGame) {
		this.myGame = myGame;
		PackageInfo info = AppManagerCenter.getAppPackageInfo(this.myGame.gamePkgName);
		if (null != info) {
			this.curVersion = info.versionName;
			lastInstallTime = info.lastUpdateTime;
		} else {
			// Without package info, curVersion stays null and the current time stands in as the
			// install time.
			lastInstallTime = System.currentTimeMillis();
		}
	}
	
	public boolean isActivitiedGame() {
		return (gameFlag & MY_GAME_FLAG_ACTIVITIED) != 0;
	}
	
	public boolean isRecommendGame() {
		return (gameFlag & MY_GAME_FLAG_RECOMMEND) != 0;
	}
	
	public boolean isPirateGame() {
		return (gameFlag & MY_GAME_FLAG_PIRATE) != 0;
	}
	
	public void setPirateGameFlag() {
		gameFlag |= MY_GAME_FLAG_PIRATE;
	}
	
	public void clearPirateGameFlag() {
		gameFlag &= ~MY_GAME_FLAG_PIRATE;
	}
	
	public void ActivitiedGame() {
		gameFlag |= MY_GAME_FLAG_ACTIVITIED;
	}
	
	/**
	 * Clears only the activated bit and leaves every other flag unchanged.
	 */
	public void setNewGameFlag() {
		gameFlag &= ~MY_GAME_FLAG_ACTIVITIED;
	}
	
	public void setUnrecommendGame() {
		gameFlag &= ~MY_GAME_FLAG_RECOMMEND;
	}
	
	public void setRecommendGame() {
		gameFlag |= MY_GAME_FLAG_RECOMMEND;
	}

	public void setGiftFlag() {
		gameFlag |= MY_GAME_FLAG_GIFT;
	}
	public void clearGiftFlag() {
		gameFlag &= ~MY_GAME_FLAG_GIFT;
	}

	public boolean hasGift() {
		return (gameFlag & MY_GAME_FLAG_GIFT) != 0;
	}

	/**
	 * The set bits are applied before the clear bits, so a bit in both ends up cleared. Example:
	 * flag 1, set 6, clear 2 gives 7, then 5, and returns true. It returns false only when the
	 * final mask equals the old one.
	 */
	public boolean setMygameFlag(int setStaus, int clearStaus) {
		int oldStaus = gameFlag;
		gameFlag |= setStaus;
		gameFlag &= ~clearStaus;
		if (oldStaus != gameFlag) {
			return true;
		} else {
			return false;
		}
	}

	public GameBean getMyGame() {
		return myGame;
	}


	public void setMyGame(GameBean myGame) {
		this.myGame = myGame;
	}


	public String getCurVersion() {
		return curVersion;
	}

	public void setCurVersion(String curVersion) {
		this.curVersion = curVersion;
	}

	public int getGameFlag() {
		return gameFlag;
	}

	/**
	 * Replaces the whole mask, dropping every bit not in the argument.
	 */
	public void setGameFlag(int gameFlag) {
		this.gameFlag = gameFlag;
	}

	public long getLastInstallTime() {
		return lastInstallTime;
	}

	public void setLastInstallTime(long lastInstallTime) {
		this.lastInstallTime = lastInstallTime;
	}
}
