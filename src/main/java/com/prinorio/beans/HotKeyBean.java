package com.prinorio.beans;

/**
 * 用户热门搜索<BR>
 */
public class HotKeyBean {
	
	public short font;//字体
	public int color;//字体颜色
	public String keyword;//关键字
	/**
	 * sortId sets the display order of the keyword. font and color style its text.
	 */
	public int sortId;//排序
}
