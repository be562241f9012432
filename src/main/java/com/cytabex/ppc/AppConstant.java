/*
 * Shared constants: string keys, main tab positions 0 to 4, the download id -1 and advert type
 * codes 1 to 4; they hold no behaviour.
 */
package com.cytabex.ppc;

public class AppConstant {

	public static final String ANDROID_APP_SUFFIX = ".apk";
	public static final String BANNER_STATE = "banner_state";
	public static final String CHANNEL_POSITION = "channel_position";

	public static final int MAIN_HOME_POSITION = 0;
	public static final int MAIN_CHARACTER_POSITION = 1;
	public static final int MAIN_PICTURE_POSITION = 2;
	public static final int MAIN_GIFT_POSITION = 3;
	public static final int MAIN_MINE_POSITION = 4;

	public static final int CURRENT_APP_DOWNLOAD_ID = -1;


	public static final int ADVERT_TYPE_INTERNAL = 1;
	public static final int ADVERT_TYPE_EXTERNAL = 2;
	public static final int ADVERT_TYPE_RESERVATION = 3;


	public static final int ADVERT_TYPE_DOWNLOAD = 4;
	public static final String HOME_TABID = "home_tabid";
	public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

	/**
	 * The constant names differ from the strings they hold; the string value, not the name, is the
	 * key that is stored and read.
	 */
	public static final String ASSISTANT_TYPE = "news_type";
	public static final String ASSISTANT_ID = "news_id";



}
