/*
 * User event for statistics, such as login or register, with optional error codes from the
 * 90030010..90030013 range.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.UserEvent;

public class StatisticsUserEvent extends UserEvent {
	private static final long serialVersionUID = 1L;

	public static final short USEREVENT_LOGIN = (short) 100;
	public static final short USEREVENT_REGISTER = (short) 101;
	
	public static final int USEREVENT_ERRORCODE_OTHER = 90030010;
	public static final int USEREVENT_ERRORCODE_UNAME_SHORT = 90030011;
	public static final int USEREVENT_ERRORCODE_PWD_SHORT = 90030012;
	public static final int USEREVENT_ERRORCODE_NETERROR=90030013;
	
	/**
	 * Sets only the event code; unlike the two-argument form it records no event time, user code
	 * or error code.
	 */
	public StatisticsUserEvent(short eventCode) {
		setEventCode(eventCode);
	}

	/**
	 * Records which of the error codes above a login or register hit, along with the current time
	 * and user code.
	 */
	public StatisticsUserEvent(short eventCode, int eventErrorCode) {
		setEventCode(eventCode);
		setEventErrorCode(eventErrorCode);
		setEventTime(System.currentTimeMillis());
		setUsercode(BaseApplication.getUserCode());
	}

}
