/*
 * Public-field holder for one list entry whose itemType picks among the three NOTICE_TYPE
 * constants; when itemType is 2, itemCode holds a game code.
 */
package com.prinorio.beans;

public class GameTypeBean {
	public static final int NOTICE_TYPE_GAMELIST = 1; 
	public static final int NOTICE_TYPE_GAME = 2;
	public static final int NOTICE_TYPE_NOTIFY = 3;
	public byte itemType;  //公知类型 1、2、3
	public String itemCode;  //公知内容code 当itemType是2时 itemCode是gameCode GameTypeCode
	public String itemNickName; //itemType为1的时候，这里是分类名称，如专题、精品、排行榜
	public String itemImg;  //标题图片
	public String itemDesc;  //标题描述
	
	
}
