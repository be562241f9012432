/*
 * Game event for statistics upload, filled in at construction with the event time, the current
 * user code and a source tag. The three-argument constructor marks the game as coming from this
 * app itself and leaves list code and list name null. The six-argument one takes all of these from
 * the caller.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.GameEvent;

public class StatisticsGameEvent extends GameEvent {
	private static final long serialVersionUID = 1L;

    public static final int GAMEEVENT_DOWNLOAD=10;
    public static final int GAMEEVENT_DOWNLOAD_SUCCESS=11;
    public static final int GAMEEVENT_INSTALL=12; 
    public static final int GAMEEVENT_INSTALL_SUCCESS=13;
    public static final int GAMEEVENT_START=14; //开始启动
    /**
     * Derived from GAMEEVENT_START: 14 + 3 = 17, while UPDATE below is 14 + 2 = 16, filling the
     * codes after START.
     */
    public static final int GAMEEVENT_REPLACE=GAMEEVENT_START+3; // 替换
    public static final int GAMEEVENT_UPDATE=GAMEEVENT_START+2; // 版本更新

    /**
     * 10*10+10 = 110, directly before DOWNLOAD_RETRY_OUT at 111.
     */
    public static final int GAMEEVENT_DOWNLOAD_SOS=10*10+10; //应急时再下载一次
    public static final int GAMEEVENT_DOWNLOAD_RETRY_OUT=111; //应急时下载超过阈值
    /**
     * 14 + 4 = 18, just before the background success code 19.
     */
    public static final int GAMEEVENT_BACKGROUDN_DOWNLOAD = GAMEEVENT_START+4; // 在后台下载
    public static final int GAMEEVENT_BACKGROUDN_DOWNLOAD_SUCCESS = 19; // 在后台下载成功
    public static  final int GAMEEVENT_UPDATE_DOWNLOAD_SUCCESS = 20;//更新包下载完成

	/**
	 * Source tags passed as gameFromType; the first is the default used by the three-argument
	 * constructor.
	 */
	public static final Byte GAMEEVENT_FROM_SELF = (byte) 0x01;
	public static final Byte GAMEEVENT_FROM_MARKET = (byte) 0x02;
	public static final Byte GAMEEVENT_FROM_THIRD_APP_MARKET = (byte) 0x03;

	public StatisticsGameEvent(short eventCode, String gameCode, String gamePkgName) {
		this(eventCode,gameCode,gamePkgName,GAMEEVENT_FROM_SELF,null,null);
	}

    public StatisticsGameEvent(short eventCode, String gameCode,
            String gamePkgName,Byte gameFromType, String listCode,String listName) {
		setGameCode(gameCode);
		setEventCode(eventCode);
		setGamePkgName(gamePkgName);
		// The time is taken when the object is built, not when it is uploaded.
		setEventTime(System.currentTimeMillis());
		setGameFromTag(gameFromType);
		setUsercode(BaseApplication.getUserCode());
        setListCode(listCode);
        setListName(listName);
	}

	public StatisticsGameEvent(short eventCode, String gameCode, String gamePkgName,
			Byte gameFromType, Object extra) {
		// Delegates with a null list code and list name.
		this(eventCode,gameCode,gamePkgName,gameFromType,null,null);
	}

}
