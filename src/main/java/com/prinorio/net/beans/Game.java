/*
 * Holds one game as a server message describes it: identity and package, version, size and
 * download address, descriptive texts and tags, score and coupon sum, images and a screenshot
 * list, and links to further pages. TLVAttribute binds each field to a numeric tag, UTF-8 for
 * every String, and no tag repeats within this class. All fields are boxed or references with no
 * initial value, so a field the codec never sets stays null and so does its getter; callers
 * unboxing a getter's result must check for null first.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class Game {
	/**
	 * Tag 10011100 is the same one Coupon and Feedback use for their gameCode, so a coupon or a
	 * feedback entry names its game by this value.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * Download tasks are keyed by package name, as the table_game rows and the DownloadState calls
	 * show.
	 */
	@TLVAttribute(tag = 20200002, charset = "UTF-8")
	private String gamePkgName;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011113, charset = "UTF-8")
	private String gameIconSmall;
	/**
	 * The version appears twice, gameVer as text and gameVerInt as an Integer, set separately, so
	 * nothing here keeps them in step.
	 */
	@TLVAttribute(tag = 10011232, charset = "UTF-8")
	private String gameVer;
	@TLVAttribute(tag = 10011233)
	private Integer gameVerInt;
	/**
	 * A Long, while DownloadState passes sizes as int, so a size above 2147483647 bytes does not
	 * fit those calls without loss.
	 */
	@TLVAttribute(tag = 10011234)
	private Long gameSize;
	@TLVAttribute(tag = 10011235, charset = "UTF-8")
	private String gameDownloadUrl;
	@TLVAttribute(tag = 10011236, charset = "UTF-8")
	private String gameCheckKey;
	/**
	 * gameHashcode is only stored and returned; this class does not compute it from its other
	 * fields.
	 */
	@TLVAttribute(tag = 10011237)
	private Integer gameHashcode;
	@TLVAttribute(tag = 10011238, charset = "UTF-8")
	private String gameActivity;
	/**
	 * gameType is a Byte and gamePkgType an Integer, each null when unset.
	 */
	@TLVAttribute(tag = 10011239)
	private Byte gameType;
	@TLVAttribute(tag = 10011240)
	private Integer gamePkgType;
	@TLVAttribute(tag = 10011241, charset = "UTF-8")
	private String gameClass;
	@TLVAttribute(tag = 10011242, charset = "UTF-8")
	private String gameCp;
	@TLVAttribute(tag = 10011243, charset = "UTF-8")
	private String gameDesc;
	@TLVAttribute(tag = 20200027, charset = "UTF-8")
	private String gameTag;
	@TLVAttribute(tag = 10011244, charset = "UTF-8")
	private String gameServiceTag;
	@TLVAttribute(tag = 10011245, charset = "UTF-8")
	private String gameRTFGameName;
	@TLVAttribute(tag = 10011246, charset = "UTF-8")
	private String gameDownloadCountNick;
	@TLVAttribute(tag = 10011247, charset = "UTF-8")
	private String gameUpdatetimeNick;
	@TLVAttribute(tag = 10011248, charset = "UTF-8")
	private String gameSecurityTags;
	@TLVAttribute(tag = 10011249, charset = "UTF-8")
	private String gameSecurityDetail;
	/**
	 * gameScore is a Short; unboxing a null score throws NullPointerException.
	 */
	@TLVAttribute(tag = 20200090)
	private Short gameScore;
	@TLVAttribute(tag = 10011250)
	private Integer gameCommentsNum;
	@TLVAttribute(tag = 10011251, charset = "UTF-8")
	private String dctGame;
	/**
	 * couponAmountSum is a Long kept as sent, not summed here from any Coupon list.
	 */
	@TLVAttribute(tag = 10011252)
	private Long couponAmountSum;
	@TLVAttribute(tag = 10011253, charset = "UTF-8")
	private String gameBgPic;
	/**
	 * gameImgDisplayType is a Byte kept as sent; how it is read is left to the caller.
	 */
	@TLVAttribute(tag = 10011254)
	private Byte gameImgDisplayType;
	/**
	 * The only list field: tag 10020100 holds a list of GameScreenshot beans, null when unset
	 * rather than empty.
	 */
	@TLVAttribute(tag = 10020100)
	private ArrayList<GameScreenshot> gameScreenshots;
	/**
	 * gameNewsUrl and the three links after it are plain Strings, null when unset; this class
	 * neither checks nor builds their addresses.
	 */
	@TLVAttribute(tag = 10011255, charset = "UTF-8")
	private String gameNewsUrl;
	@TLVAttribute(tag = 10011256)
	private Long gameNewsUpdatetime;
	@TLVAttribute(tag = 10011257, charset = "UTF-8")
	private String gameTacticsUrl;
	@TLVAttribute(tag = 10011258, charset = "UTF-8")
	private String gameBbsUrl;
	@TLVAttribute(tag = 10011259, charset = "UTF-8")
	private String gameBibleUrl;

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

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getGameVer() {
		return gameVer;
	}

	public void setGameVer(String gameVer) {
		this.gameVer = gameVer;
	}

	public Integer getGameVerInt() {
		return gameVerInt;
	}

	/**
	 * Changing the Integer version does not touch gameVer.
	 */
	public void setGameVerInt(Integer gameVerInt) {
		this.gameVerInt = gameVerInt;
	}

	public Long getGameSize() {
		return gameSize;
	}

	/**
	 * Takes a boxed Long, so null is accepted and clears the size.
	 */
	public void setGameSize(Long gameSize) {
		this.gameSize = gameSize;
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public void setGameDownloadUrl(String gameDownloadUrl) {
		this.gameDownloadUrl = gameDownloadUrl;
	}

	/**
	 * Returned as stored; nothing in this class uses it.
	 */
	public String getGameCheckKey() {
		return gameCheckKey;
	}

	public void setGameCheckKey(String gameCheckKey) {
		this.gameCheckKey = gameCheckKey;
	}

	public Integer getGameHashcode() {
		return gameHashcode;
	}

	public void setGameHashcode(Integer gameHashcode) {
		this.gameHashcode = gameHashcode;
	}

	public String getGameActivity() {
		return gameActivity;
	}

	public void setGameActivity(String gameActivity) {
		this.gameActivity = gameActivity;
	}

	public Byte getGameType() {
		return gameType;
	}

	public void setGameType(Byte gameType) {
		this.gameType = gameType;
	}

	public Integer getGamePkgType() {
		return gamePkgType;
	}

	public void setGamePkgType(Integer gamePkgType) {
		this.gamePkgType = gamePkgType;
	}

	public String getGameClass() {
		return gameClass;
	}

	public void setGameClass(String gameClass) {
		this.gameClass = gameClass;
	}

	public String getGameCp() {
		return gameCp;
	}

	public void setGameCp(String gameCp) {
		this.gameCp = gameCp;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getGameTag() {
		return gameTag;
	}

	public void setGameTag(String gameTag) {
		this.gameTag = gameTag;
	}

	public String getGameServiceTag() {
		return gameServiceTag;
	}

	public void setGameServiceTag(String gameServiceTag) {
		this.gameServiceTag = gameServiceTag;
	}

	public String getGameRTFGameName() {
		return gameRTFGameName;
	}

	public void setGameRTFGameName(String gameRTFGameName) {
		this.gameRTFGameName = gameRTFGameName;
	}

	public String getGameDownloadCountNick() {
		return gameDownloadCountNick;
	}

	public void setGameDownloadCountNick(String gameDownloadCountNick) {
		this.gameDownloadCountNick = gameDownloadCountNick;
	}

	public String getGameUpdatetimeNick() {
		return gameUpdatetimeNick;
	}

	public void setGameUpdatetimeNick(String gameUpdatetimeNick) {
		this.gameUpdatetimeNick = gameUpdatetimeNick;
	}

	public String getGameSecurityTags() {
		return gameSecurityTags;
	}

	public void setGameSecurityTags(String gameSecurityTags) {
		this.gameSecurityTags = gameSecurityTags;
	}

	public String getGameSecurityDetail() {
		return gameSecurityDetail;
	}

	public void setGameSecurityDetail(String gameSecurityDetail) {
		this.gameSecurityDetail = gameSecurityDetail;
	}

	public Short getGameScore() {
		return gameScore;
	}

	public void setGameScore(Short gameScore) {
		this.gameScore = gameScore;
	}

	public Integer getGameCommentsNum() {
		return gameCommentsNum;
	}

	public void setGameCommentsNum(Integer gameCommentsNum) {
		this.gameCommentsNum = gameCommentsNum;
	}

	public String getDctGame() {
		return dctGame;
	}

	public void setDctGame(String dctGame) {
		this.dctGame = dctGame;
	}

	public Long getCouponAmountSum() {
		return couponAmountSum;
	}

	public void setCouponAmountSum(Long couponAmountSum) {
		this.couponAmountSum = couponAmountSum;
	}

	public String getGameBgPic() {
		return gameBgPic;
	}

	public void setGameBgPic(String gameBgPic) {
		this.gameBgPic = gameBgPic;
	}

	public Byte getGameImgDisplayType() {
		return gameImgDisplayType;
	}

	public void setGameImgDisplayType(Byte gameImgDisplayType) {
		this.gameImgDisplayType = gameImgDisplayType;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing it changes this Game.
	 */
	public ArrayList<GameScreenshot> getGameScreenshots() {
		return gameScreenshots;
	}

	/**
	 * Keeps the caller's list by reference; later changes the caller makes to it show through
	 * getGameScreenshots.
	 */
	public void setGameScreenshots(ArrayList<GameScreenshot> gameScreenshots) {
		this.gameScreenshots = gameScreenshots;
	}

	public String getGameNewsUrl() {
		return gameNewsUrl;
	}

	public void setGameNewsUrl(String gameNewsUrl) {
		this.gameNewsUrl = gameNewsUrl;
	}

	public Long getGameNewsUpdatetime() {
		return gameNewsUpdatetime;
	}

	public void setGameNewsUpdatetime(Long gameNewsUpdatetime) {
		this.gameNewsUpdatetime = gameNewsUpdatetime;
	}

	public String getGameTacticsUrl() {
		return gameTacticsUrl;
	}

	public void setGameTacticsUrl(String gameTacticsUrl) {
		this.gameTacticsUrl = gameTacticsUrl;
	}

	public String getGameBbsUrl() {
		return gameBbsUrl;
	}

	public void setGameBbsUrl(String gameBbsUrl) {
		this.gameBbsUrl = gameBbsUrl;
	}

	public String getGameBibleUrl() {
		return gameBibleUrl;
	}

	/**
	 * Like every setter here, stores the value as given, null included.
	 */
	public void setGameBibleUrl(String gameBibleUrl) {
		this.gameBibleUrl = gameBibleUrl;
	}
}
