package com.prinorio.beans;

/**
 * <p>
 * 客户端开关信息
 * </p>
 * 
 */
public class SwitchBean {
	/**
	 * 包名上传
	 */
	public static int SWITCH_PACKAGE_UPLOAD = 1;
	/**
	 * 推送Push
	 */
	public static int SWITCH_PUSH = 4;
    /**
     * 退出游戏列表开关
     */
	public static int SWITCH_EXIT = 2;
	/**
	 * 升级提醒开关
	 */
	public static int SWITCH_UPDATE_REMINDER = 5;   // 在线更新
	/**
	 * 客户端提醒用户更新
	 */
	public static int SWITCH_REMIND_USER = 3;
	
	/**
	 * 客户端提醒用户安装
	 */
	public static int SWITCH_NESSARY_INTALL = 6;

	/**
	 * 客户端福利功能开关
	 */
	public static int SWITCH_WEALFARE = 7;
	
	/**
	 * switchCode holds one of the SWITCH_ codes, numbered 1 to 7. They are not numbered in
	 * declaration order; for example, PUSH is 4 and EXIT is 2.
	 */
	public int switchCode;// 开关代码
	/**
	 * The only values that have constants are 1 (enabled) and 0 (disabled).
	 */
	public byte switchStatus;// 开关状态 1使能 0无效
	public long timeInterval;// 开关时间间隔 单位秒
	
	/**
	 * <p>
	 * whatisthe:joloservice.xml中配置的结点target
	 * <p>
	 */
	private String linkUri;
	
	/**
	 * 上传包名状态：使能
	 */
	public static int SWITCH_UPLOAD_STATE_ENABLE = 1;
	/**
	 * 上传包名状态：失效
	 */
	public static int SWITCH_UPLOAD_STATE_UNABLE = 0;
	/**
	 * 退出游戏列表开关状态：使能
	 */
	public static int SWITCH_EXIT_STATE_ENABLE = 1;
	/**
	 * 退出游戏列表开关状态：失效
	 */
	public static int SWITCH_EXIT_STATE_UNABLE = 0;

	public SwitchBean() {
		super();
	}

	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

}
