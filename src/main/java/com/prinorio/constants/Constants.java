/*
 * Gathers constants that the rest of the program reads by name: addresses of several HTTP
 * services, short list codes, account type numbers, the package suffix, and many event names with
 * parameter labels for those events.
 */
package com.prinorio.constants;

/**
 * Holds only static final String and int fields initialised with literals, so Java inlines them
 * into the classes that use them, and changing a value means rebuilding those classes.
 */
public class Constants {
	public static final String FROM_APP_SHARE = "fromAPP";
	public static final String USER_INFO = "user_info";
	/**
	 * Ends with the query key and '=', so a username is appended directly; a name with reserved
	 * URL characters has to be percent-encoded before it is appended.
	 */
	public static final String UserAuth_URL = "http://m.gamecenter.example/getrealnameauth.html?username=";
	/**
	 * A full endpoint including its path, unlike the four bare hosts that follow.
	 */
	public static final String CFG_HEADUPLOAD_URL = "http://pic.gamecenter.example/headupload.do";
	/**
	 * DTS_URL, GIS_URL, PPS_URL and RECHARGE_URL have no path and no trailing slash, so any path
	 * joined to one of them must begin with '/'.
	 */
	public static final String DTS_URL = "http://dts.gamecenter.example";
	public static final String GIS_URL = "http://gis.gamecenter.example";
	public static final String PPS_URL = "http://pps.gamecenter.example";
	/**
	 * The constant's name and the first part of its host differ, so find its callers by the
	 * constant name and not by the host.
	 */
	public static final String RECHARGE_URL = "http://pas.gamecenter.example";
	/**
	 * List codes are plain case-sensitive strings. Two codes with equal values would be
	 * indistinguishable wherever they are compared or used as keys, so a new code needs a value of
	 * its own.
	 */
	public static final String MYGAMES_LIST_CODE = "myG";
	/**
	 * Unlike the other codes, this one begins with a vertical bar, which must be kept when
	 * matching it exactly.
	 */
	public static final String GAMEDETAIL_LIST_CODE = "|D";
	/**
	 * Written in upper case, while MARKET_LIST_CODE is lower case; matching is case-sensitive, so
	 * the exact casing matters.
	 */
	public static final String HOME_PIRATE_UPDATE_LIST_CODE = "PIRATE";
	public static final String MARKET_LIST_CODE = "market";

	public static final String DESKTOP_SHORTCUT_LIST_CODE = "SG";
	/**
	 * This name and SEARCH_GAMES_LISTCODE write LISTCODE without the underscore used in the other
	 * list-code names, so search for both spellings when tracing list codes.
	 */
	public static final String RELATIVE_GAMES_LISTCODE = "relative_games";
	public static final String SEARCH_GAMES_LISTCODE = "search";

	/**
	 * Leads the constants that are not list codes: this state name, the apk suffix, the account
	 * type numbers 2, 1 and 0 (0 being the undefined default), and the event names, whose values
	 * begin with either E_ or EVT_. The parameter labels among them start with a space and end
	 * with " = ", so appending a value gives text like " [id] = 42".
	 */
	public static final String BC_RECEIVE_LOGIN_STATE = "bc_login_state";
	/**
	 * apk安裝包的後綴
	 */
	public static final String ANDROID_APP_SUFFIX = ".apk";
	/**
	 * 賬號 自有
	 */
	public static final int ACCOUNT_TYPE_JOLO = 2;
	/**
	 * 賬號 合作方
	 */
	public static final int ACCOUNT_TYPE_HTC = 1;

	/**
	 * 賬號 未定義
	 */
	public static final int ACCOUNT_TYPE_DEFAULT = 0;

	/**
	 * 用戶登錄失敗事件
	 */
	public static final String EVT_HTC_ACCOUNT_FAILED = "E_HTC_ACCOUNT_FAILED";

	/**
	 * 主頁跳轉到select事件
	 */
	public static final String EVT_HOME_LIST_CLICK = "E_HOME_LIST_CLICK";
	/**
	 * 專題跳轉事件
	 */
	public static final String EVT_SUBJECT_CLICK = "E_SUBJECT_CLICK";

	/**
	 * 遊戲管理界面返回事件
	 */
	public static final String EVT_CLOSE_NECESSARY_ACTIVITY = "E_CLOSE_NECESSARY_ACTIVITY";

	/**
	 * 界面跳轉 參數 ID
	 */
	public static final String EVT_P_ID = " [id] = ";
	/**
	 * 界面跳轉 參數 VAL
	 */
	public static final String EVT_P_VAL = " [VAL] = ";
	/**
	 * 界面跳轉 參數 來源 界面
	 */
	public static final String EVT_P_JUMP_FROM = " [JUMP_FROM] = ";

	/**
	 * 必下遊戲安裝完成事件
	 */
	public static final String EVT_INSTALL_NECESSARY = "E_INSTALL_NECESSARY";

	/**
	 * 精品遊戲功能按鈕點擊
	 */
	public static final String EVT_HOME_IMGBTN_CLICK = "E_HOME_IMGBTN_CLICK";
	/**
	 * 主頁banner遊戲跳轉
	 */
	public static final String EVT_HOME_BANNER_CLICK = "E_HOME_BANNER_CLICK";

	/**
	 * 推送
	 */
	public static final String EVT_CLICK_PUSH = "E_CLICK_PUSH";
	/**
	 * 遊戲中心升級推送
	 */
	public static final String E_SET_GAMECENTER_PUSH = "E_SET_GAMECENTER_PUSH";
	/**
	 * 更多遊戲點擊
	 */
	public static final String EVT_LOAD_MORE = "E_LOAD_MORE";

	/**
	 * 推送iD 參數
	 */
	public static final String EVT_P_PUSH_ID = " [PUSH_ID] = ";
	/**
	 * 推送包 參數
	 */
	public static final String EVT_P_PKG_NAME = " [PKG] = ";

	/**
	 * 跳轉參數 ID
	 */
	public static final String EVT_P_JUMP_PARAMS = " [JUMP_PARAMS] = ";
	/**
	 * 遊戲類型跳轉事件
	 */
	public static final String EVT_GAMETYPE_ITEM = "E_GAMETYPE_ITEM";
	/**
	 * 遊戲類型遊戲點擊事件
	 */
	public static final String EVT_GAMETYPE_GAME_CLICK = "E_GAMETYPE_GAME_CLICK";
	/**
	 * 遊戲列表 參數
	 */
	public static final String EVT_P_LISTCODE = " [LISTCODE] = ";
	/**
	 * 管理遊戲 參數
	 */
	public static final String EVT_P_MAXPAGE = " [MAXPAGE] = ";
	/**
	 *
	 * 搜索遊戲框點擊
	 */
	public static final String EVT_SEARCH_BTN = "E_SEARCH_BTN";
	/**
	 * 熱門搜索遊戲點擊
	 */
	public static final String EVT_HOT_SEARCH_GAME_CLICK = "E_HOT_SEARCH_GAME_CLICK";
	/**
	 * 上下滑動設置按鈕點擊
	 */
	public static final String EVT_SET_UPDATE_NOTIFY = "E_SET_UPDATE_NOTIFY";
	/**
	 * 設置自動下載點擊
	 */
	public static final String EVT_SET_AUTO_LOAD_UPDATEAPK = "E_SET_AUTO_LOAD_UPDATEAPK";
	/**
	 * 不刪除apk點擊
	 */
	public static final String EVT_SET_DEL_APK = "E_SET_DEL_APK";
	/**
	 * 退出時繼續下載點擊
	 */
	public static final String EVT_SET_EXIT_CONTINUE_LOAD = "E_SET_EXIT_CONTINUE_LOAD";
	/**
	 * 替換遊戲點擊
	 */
	public static final String EVT_SET_REPLACE_GAME = "E_SET_REPLACE_GAME";
	/**
	 * 設置快捷菜單點擊
	 */
	public static final String EVT_SET_SHORT_CUT = "E_SET_SHORT_CUT";
	/**
	 * wifi自動下載點擊
	 */
	public static final String EVT_SET_WIFI_LOAD = "E_SET_WIFI_LOAD";
	/**
	 * 我的遊戲頁面 或者桌面 升級點擊
	 */
	public static final String EVT_MYGAME_CLICK = "E_MYGAME_CLICK";
	/**
	 * Has no description. Its value is the name with E_ in place of EVT_, as for many events here,
	 * so renaming the constant does not change the string it stands for.
	 */
	public static final String EVT_MYGAME_L_CLICK = "E_MYGAME_L_CLICK";
	/**
	 * 更新全部
	 */
	public static final String EVT_MYGAME_UPDATEALL = "E_MYGAME_UPDATEALL";
	/**
	 * 精品遊戲 更新列表按鈕點擊(homeFragment或者上下滑升級下載點擊)
	 */
	public static final String EVT_HOME_UPDATE_CLICK = "E_HOME_UPDATE_CLICK";
	/**
	 * The value leaves off the _CLICK that ends the constant's name, so search for
	 * E_HOME_UPDATE_ALL, not the full name, when matching reported events.
	 */
	public static final String EVT_HOME_UPDATE_ALL_CLICK = "E_HOME_UPDATE_ALL";
	/**
	 * 桌面下載更多按鈕
	 */
	public static final String EVT_DESKTOP_MORE_BTN = "E_DESKTOP_MORE_BTN";

	/**
	 * 關閉首頁彈窗 EVT_CLOSE_POP_WIN
	 */
	public static final String EVT_CLOSE_POP_WIN = "E_CLOSE_POP_WIN";

	/**
	 * 首頁彈窗 PUSH圖片 show
	 */
	public static final String EVT_PUSH_BIG_SHOW = "EVT_PUSH_BIG_SHOW";
	/**
	 * 首頁彈窗 PUSH圖片 提交
	 */
	public static final String EVT_CLICK_POP_WIN = "E_CLICK_POP_WIN";
	/**
	 * 精品遊戲 banner點擊
	 */
	public static final String EVT_BANNER_BTN = "E_BANNER_BTN";
	/**
	 * 魔幻遊戲 banner點擊
	 */
	public static final String EVT_ONLINE_BANNER_CLICK = "E_ONLINE_BANNER_CLICK";
	/**
	 * 魔幻遊戲列表跳轉點擊
	 */
	public static final String EVT_ONLINE_LIST_CLICK = "E_ONLINE_LIST_CLICK";
	/**
	 * 魔幻遊戲 新品推薦
	 */
	public static final String EVT_ONLINE_NEWS = "E_ONLINE_NEWS";
	/**
	 * 魔幻遊戲 遊戲禮包
	 */
	public static final String EVT_ONLINE_GIFTS = "E_ONLINE_GIFTS";
	/**
	 * 遊戲詳情下載點擊
	 */
	public static final String EVT_GAMEDETAIL_DOWNLOAD_BTN = "E_GAMEDETAIL_DOWNLOAD_BTN";
	/**
	 * 更新首頁精品遊戲推薦
	 */
	public static final String EVT_USER_UPDATE_APP = "E_USER_UPDATE_APP";
	/**
	 * 更新取消下載
	 */
	public static final String EVT_CANCEL_UPDATE_APP = "E_CANCEL_UPDATE_APP";
	/**
	 * 遊戲排行榜按鈕點擊
	 */
	public static final String EVT_GAMERANK_TITLE = "E_GAMERANK_TITLE";
	/**
	 * 遊戲排行榜列表遊戲點擊
	 */
	public static final String EVT_GAMERANK_LIST_CLICK = "E_GAMERANK_LIST_CLICK";
	/**
	 * 資訊：遊戲精選，遊戲資訊按鈕點擊
	 */
	public static final String EVT_NEWS_ITEM = "E_NEWS_ITEM";
	/**
	 * 推送遊戲上報
	 */
	public static final String EVT_NOTIFY_PUSH = "E_NOTIFY_PUSH";

	/**
	 * 點擊下載
	 */
	public static final String EVT_DOWNLOAD_BTN = "E_DOWNLOAD_BTN";
	/**
	 * 點擊取消下載
	 */
	public static final String EVT_CANCEL_DOWNLOAD = "E_CANCEL_DOWNLOAD";
	/**
	 * 點擊下載上報
	 */
	public static final String EVT_DOWNLOAD_GAME = "E_DOWNLOAD_GAME";
	/**
	 * 遊戲安裝成功上報
	 */
	public static final String EVT_DOWNLOAD_GAME_SUCCESS = "E_DOWNLOAD_GAME_SUCCESS";

	/**
	 * 進入背動態後台圖
	 */
	public static final String EVT_POP_BACK_IMAGE_WIN = "E_POP_BACK_IMG_WIN";
	/**
	 * 進入彈窗圖片
	 */
	public static final String EVT_POP_IMAGE_WIN = "E_POP_IMG_WIN";
	/**
	 * 關閉背動態後台圖
	 */
	public static final String EVT_CLOSE_BACK_POP_WIN = "E_CLOSE_BACK_POP_WIN";
	/**
	 * 背動態跳轉上報
	 */
	public static final String EVT_CLICK_BACK_POP_WIN = "E_CLICK_BACK_POP_WIN";

	/**
	 * 新版首頁跳轉事件
	 */
	public static final String EVT_MAIN_PAGE_SHOW = "EVT_MAIN_PAGE_SHOW";
	/**
	 * 新版首頁跳轉事件
	 */
	public static final String EVT_MAIN_PAGE_CLICK = "EVT_MAIN_PAGE_CLICK";
	/**
	 * 新版首頁 輪播跳轉
	 */
	public static final String EVT_HOMENEW_GRID_CLICK = "EVT_HOMENEW_GRID_CLICK";
	/**
	 * 新版首頁 topic專題跳轉
	 */
	public static final String EVT_HOMENEW_TOPIC_CLICK = "EVT_HOMENEW_TOPIC_CLICK";
	/**
	 * 新版首頁 list列表跳轉
	 */
	public static final String EVT_HOMENEW_LIST_CLICK = "EVT_HOMENEW_LIST_CLICK";
	
	/**
	 * 新版首頁 d list列表跳轉
	 */
	public static final String EVT_HOMENEW_DLIST_CLICK = "EVT_HOMENEW_DLIST_CLICK";
	
	/**
	 * 新版首頁 grid item跳轉
	 */
	public static final String EVT_HOMENEW_GRID_ITEM_CLICK = "EVT_HOMENEW_GRID_ITEM_CLICK";
	/**
	 * 新版首頁 topic item跳轉
	 */
	public static final String EVT_HOMENEW_TOPIC_ITEM_CLICK = "EVT_HOMENEW_TOPIC_ITEM_CLICK";
	/**
	 * 新版首頁 list item跳轉
	 */
	public static final String EVT_HOMENEW_LIST_ITEM_CLICK = "EVT_HOMENEW_LIST_ITEM_CLICK";
	
	/**
	 * 新版首頁 d list item跳轉
	 */
	public static final String EVT_HOMENEW_DLIST_ITEM_CLICK = "EVT_HOMENEW_DLIST_ITEM_CLICK";
	
}
