/*
 * Adds one UTF-8 package name under tag 20200002 to BaseReq; GetGameDetailReq and
 * GetGameSubscribeDetailReq use that same tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class EventGameSubscribeReq extends BaseReq {
	@TLVAttribute(tag = 20200002, charset = "UTF-8")
	private String gamePkgName;

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}
}
