/*
 * Platform basic info response. The TLVAttribute tags map the game package-name file (URL and
 * version), the main image (URL and update time), the bbsUrl, weiboUrl and weixinUrl links, a
 * terminal id and a list of Switch entries onto plain fields. Each field has a getter and setter
 * that pass the stored object through unchanged. The tag numbers do not follow the declaration
 * order, so a new field needs its own tag checked rather than the next one in line.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Switch;

import java.util.ArrayList;

public class GetPlatBasicInfoResp extends BaseResp {
	/**
	 * Each String field names charset UTF-8 in its annotation; the numeric and list fields carry
	 * no charset.
	 */
	@TLVAttribute(tag = 20200049, charset = "UTF-8")
	private String gamePkgNamesFileUrl;
	/**
	 * Boxed Integer, so it stays null if never set; compare it only after a null check, or
	 * unboxing throws.
	 */
	@TLVAttribute(tag = 20200047)
	private Integer gamePkgNamesFileVer;
	@TLVAttribute(tag = 20200043, charset = "UTF-8")
	private String mainImageDownloadUrl;
	/**
	 * Long rather than long, so an absent update time reads as null, not 0.
	 */
	@TLVAttribute(tag = 20200048)
	private Long mainImageUpdateTime;
	@TLVAttribute(tag = 20200050, charset = "UTF-8")
	private String bbsUrl;
	@TLVAttribute(tag = 20200051, charset = "UTF-8")
	private String weiboUrl;
	@TLVAttribute(tag = 20200052, charset = "UTF-8")
	private String weixinUrl;
	@TLVAttribute(tag = 20200053, charset = "UTF-8")
	private String terminalId;
	/**
	 * Each element is a Switch bean decoded under tag 20200054; the list is null, not empty, if
	 * never set.
	 */
	@TLVAttribute(tag = 20200054)
	private ArrayList<Switch> switchlist;

	public String getGamePkgNamesFileUrl() {
		return gamePkgNamesFileUrl;
	}

	public void setGamePkgNamesFileUrl(String gamePkgNamesFileUrl) {
		this.gamePkgNamesFileUrl = gamePkgNamesFileUrl;
	}

	public Integer getGamePkgNamesFileVer() {
		return gamePkgNamesFileVer;
	}

	public void setGamePkgNamesFileVer(Integer gamePkgNamesFileVer) {
		this.gamePkgNamesFileVer = gamePkgNamesFileVer;
	}

	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}

	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl = mainImageDownloadUrl;
	}

	public Long getMainImageUpdateTime() {
		return mainImageUpdateTime;
	}

	public void setMainImageUpdateTime(Long mainImageUpdateTime) {
		this.mainImageUpdateTime = mainImageUpdateTime;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public String getWeiboUrl() {
		return weiboUrl;
	}

	public void setWeiboUrl(String weiboUrl) {
		this.weiboUrl = weiboUrl;
	}

	public String getWeixinUrl() {
		return weixinUrl;
	}

	public void setWeixinUrl(String weixinUrl) {
		this.weixinUrl = weixinUrl;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public ArrayList<Switch> getSwitchlist() {
		return switchlist;
	}

	public void setSwitchlist(ArrayList<Switch> switchlist) {
		this.switchlist = switchlist;
	}
}
