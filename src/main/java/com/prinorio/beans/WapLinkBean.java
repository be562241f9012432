/*
 * Serializable client-side copy of a web link entry, either built from a WapLink network object or
 * left empty. The conversion constructor copies the text fields directly and prefixes the link
 * code. It narrows the numeric fields through NumberUtils helpers.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.WapLink;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

/**
 * <p>WapLinkBean</p>
 *
 */
public class WapLinkBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * <p>其他</p>
	 */
	public static final int WAP_TYPE_OTHERS=0;
	/**
	 * <p>攻略</p>
	 */
	public static final int WAP_TYPE_TACTICS=1;
	/**
	 * <p>新闻</p>
	 */
	public static final int WAP_TYPE_NEWS=2;
	
	/**
	 * <p>贴吧</p>
	 */
	public static final int WAP_TYPE_BBS=3;
	public static final int WAP_TYPE_BIBLE=4; //圣经
	
	/**
	 * Values for wapTarget: 1 opens the page inside the app and 2 opens it in a browser.
	 */
	public static final int WAP_TARGET_INNER = 1;
	public static final int WAP_TARGET_BROWSER = 2;

	
	/** 网页链接标题 */
    public String wapTitle;
    /** 网页链接描述 */
    public String wapContent;
    /** 网页链接类型 */
    public byte wapType;
    /** 网页链接地址 */
    public String wapUrl;
    /**网页链接打开方式:1-内部，2-浏览器 */
    public byte wapTarget = WAP_TARGET_INNER;
    /** 网页链接图标 */
    public String wapIconUrl;
    /** 用户可见与否,展示顺序 */
    public byte wapTopFlag;
    /** 网页链接创建时间 */
    public String wapTime;
    /** 网页链接code */
    public String wapCode;
    /** 游戏code */
    public String gameCode;
    /** itemCount */
    public int itemCount;
    
	/**
	 * Leaves every field at its default, so wapTarget is WAP_TARGET_INNER and the other fields are
	 * null or zero.
	 */
	public WapLinkBean(){
		
	}
	
	public WapLinkBean(WapLink link){
		// A null link returns early, leaving the same defaults as the empty constructor.
		if(link == null) return;		
		this.gameCode = link.getGameCode();
		// Prefixes the network code, so a code of 15 becomes "wap15".
		this.wapCode = "wap" + link.getWapCode();
		// Replaces the WAP_TARGET_INNER default with the narrowed value from the link.
		this.wapTarget = NumberUtils.getByteValue(link.getWapTarget());
		this.wapTitle = link.getWapTitle();
		this.wapType = NumberUtils.getByteValue(link.getWapType());
		this.wapUrl = link.getWapUrl();
		this.wapContent = link.getWapContent();
		this.wapIconUrl = link.getWapIconUrl();
		this.wapTime=link.getWapTime();
		this.wapTopFlag=NumberUtils.getByteValue(link.getWapTopFlag());
		this.itemCount = NumberUtils.getIntegerValue(link.getItemCount());
	}
}
