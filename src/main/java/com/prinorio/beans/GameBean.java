/*
 * Builds the client's game model from a server Game. The constructor copies each field, turns
 * boxed numbers into primitives through NumberUtils, formats the byte size for display, and
 * rebuilds the screenshots as GameScreenshotBean items. The no-argument constructor leaves every
 * field at its default, with an empty screenshot list. The getters return the same public fields
 * that code can also read directly.
 */
package com.prinorio.beans;

import android.text.format.Formatter;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameScreenshot;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>GameBean</p>
 * The client's model of one game: what the server sent in a Game, plus where it was listed
 * (listcode, item fields). Download tasks, my-games and favourites keep it, so it is Serializable
 * and its fields stay public (the JSON caches read them back).
 */
public class GameBean implements Serializable {

	/**
	 * Fixed at 1 so that games serialized before stay readable. Changing it makes stored instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** Values of gameType. */
	public static class GameType {
		/** 网游: needs a logged-in user and a signed key to start */
		public static final byte ONLINE_GAME = 2;
	}

	/** 游戏code */
	public String gameCode;
	/** 包名 */
	public String gamePkgName;
	public String gameName;
	public String gameIconSmall;
	/** 版本名称 */
	public String gameVer;
	/** 版本号 */
	public int gameVersionCode;
	/** apk大小(字节) */
	public long gameSize;
	public String gameSizeShow;
	public String gameDownloadUrl;
	/** 下载文件校验码 */
	public String gameCheckKey;
	/** 签名hash */
	public int gameHashcode;
	/** 启动的Activity类名 */
	public String gameActivity;
	/**
	 * Compared with the GameType constants; for example, 2 is ONLINE_GAME.
	 */
	public byte gameType;
	/** 包类型: 1 内置渠道包 */
	public int gamePkgType;
	/** 分类 */
	public String gameClass;
	/** 开发商 */
	public String gameCp;
	public String gameDesc;
	/** 标签, 逗号分隔 */
	public String gameTag;
	public String gameServiceTag;
	/** 带格式(html)的游戏名, 搜索结果用 */
	public String gameRTFGameName;
	public String gameDownloadCountNick;
	public String gameUpdatetimeNick;
	public String gameSecurityTags;
	public String gameSecurityDetail;
	/** 评分 x10, 例如 45 即 4.5 */
	public int gameScore;
	public int gameCommentsNum;
	/** 折扣, "10" 为不打折 */
	public String dctGame;
	/** 可用券总额(分) */
	public long couponAmountSum;
	public String gameBgPic;
	public byte gameImgDisplayType;
	/**
	 * Starts empty so the constructor can append to it without a null check.
	 */
	public ArrayList<GameScreenshotBean> screenshots = new ArrayList<GameScreenshotBean>();
	public String gameNewsUrl;
	public long gameNewsUpdatetime;
	public String gameTacticsUrl;
	public String gameBbsUrl;
	public String gameBibleUrl;

	/** 来源列表 */
	public String listcode;
	public String itemComment;
	public String itemCornerIcon;
	/** 列表项类型: 4 从应用市场 */
	public byte itemType;
	/** 从第三方应用市场来 */
	public boolean fromOtherSource;

	public GameBean() {
	}

	/**
	 * listcode does not come from Game. It records which list the game came from, and it is set
	 * before the server fields are copied.
	 */
	public GameBean(Game game, String listcode) {
		this.listcode = listcode;
		gameCode = game.getGameCode();
		gamePkgName = game.getGamePkgName();
		gameName = game.getGameName();
		gameIconSmall = game.getGameIconSmall();
		gameVer = game.getGameVer();
		// The numeric version code is kept apart from the version name in gameVer.
		gameVersionCode = NumberUtils.getIntegerValue(game.getGameVerInt());
		gameSize = NumberUtils.getLongValue(game.getGameSize());
		// Only a positive size gets display text. For a size of 0, gameSizeShow stays null.
		if (gameSize > 0) {
			// Needs BaseApplication.appContext to be set before any GameBean is built from a Game.
			// The text follows the device's locale and size units.
			gameSizeShow = Formatter.formatFileSize(BaseApplication.appContext, gameSize);
		}
		gameDownloadUrl = game.getGameDownloadUrl();
		gameCheckKey = game.getGameCheckKey();
		gameHashcode = NumberUtils.getIntegerValue(game.getGameHashcode());
		gameActivity = game.getGameActivity();
		gameType = NumberUtils.getByteValue(game.getGameType());
		gamePkgType = NumberUtils.getIntegerValue(game.getGamePkgType());
		gameClass = game.getGameClass();
		gameCp = game.getGameCp();
		gameDesc = game.getGameDesc();
		gameTag = game.getGameTag();
		gameServiceTag = game.getGameServiceTag();
		gameRTFGameName = game.getGameRTFGameName();
		gameDownloadCountNick = game.getGameDownloadCountNick();
		gameUpdatetimeNick = game.getGameUpdatetimeNick();
		gameSecurityTags = game.getGameSecurityTags();
		gameSecurityDetail = game.getGameSecurityDetail();
		// The short from getShortrValue widens into the int field, keeping the x10 scale: 45 means
		// 4.5.
		gameScore = NumberUtils.getShortrValue(game.getGameScore());
		gameCommentsNum = NumberUtils.getIntegerValue(game.getGameCommentsNum());
		dctGame = game.getDctGame();
		// The amount is in fen, so 1250 stands for 12.50 yuan.
		couponAmountSum = NumberUtils.getLongValue(game.getCouponAmountSum());
		gameBgPic = game.getGameBgPic();
		gameImgDisplayType = NumberUtils.getByteValue(game.getGameImgDisplayType());
		// A null screenshot list from the server leaves screenshots empty, not null.
		if (game.getGameScreenshots() != null) {
			for (GameScreenshot shot : game.getGameScreenshots()) {
				// Each server screenshot becomes a new bean, in the server's order. For a video
				// item, gameImgBig then carries the video URL.
				GameScreenshotBean bean = new GameScreenshotBean();
				bean.gameImgSmall = shot.getGameImgSmall();
				bean.gameImgBig = shot.getGameImgBig();
				bean.isVideo = NumberUtils.getByteValue(shot.getIsVideo());
				screenshots.add(bean);
			}
		}
		gameNewsUrl = game.getGameNewsUrl();
		gameNewsUpdatetime = NumberUtils.getLongValue(game.getGameNewsUpdatetime());
		gameTacticsUrl = game.getGameTacticsUrl();
		gameBbsUrl = game.getGameBbsUrl();
		gameBibleUrl = game.getGameBibleUrl();
	}

	public String getGameTag() {
		return gameTag;
	}

	public int getGameScore() {
		return gameScore;
	}

	public int getGameCommentsNum() {
		return gameCommentsNum;
	}

	public long getCouponAmountSum() {
		return couponAmountSum;
	}
}
