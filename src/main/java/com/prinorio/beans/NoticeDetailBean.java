/*
 * Holder for one notice entry; activityType is one of the two byte codes, 1 for a game and 2 for
 * web.
 */
package com.prinorio.beans;

public class NoticeDetailBean {
	public static final byte NOTICE_TYPE_GAME =1;
	public static final byte NOTICE_TYPE_WEB =2;
	
	public int activityId;
	public byte activityType;//1:打开游戏  2:web
	public String activityTarget;//通知栏标题上左右给广告的游戏
	public String activityImg;
	public String activityContent;
	public String activityTitle;
	
	
	
}
