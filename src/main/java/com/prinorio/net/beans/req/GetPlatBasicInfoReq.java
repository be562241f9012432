/*
 * Request bean with two fields: gamePkgNamesFileVer as an Integer and mainImageUpdateTime as a
 * Long, each bound by @TLVAttribute to its own tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetPlatBasicInfoReq extends BaseReq {
	/**
	 * Both fields are boxed types, so either can stay null instead of defaulting to zero.
	 */
	@TLVAttribute(tag = 20200047)
	private Integer gamePkgNamesFileVer;
	@TLVAttribute(tag = 20200048)
	private Long mainImageUpdateTime;

	public Integer getGamePkgNamesFileVer() {
		return gamePkgNamesFileVer;
	}

	public void setGamePkgNamesFileVer(Integer gamePkgNamesFileVer) {
		this.gamePkgNamesFileVer = gamePkgNamesFileVer;
	}

	public Long getMainImageUpdateTime() {
		return mainImageUpdateTime;
	}

	public void setMainImageUpdateTime(Long mainImageUpdateTime) {
		this.mainImageUpdateTime = mainImageUpdateTime;
	}
}
