/*
 * Adds one Long lastTime under tag 20200041 to BaseReq; it stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetNewMsgNumReq extends BaseReq {
	@TLVAttribute(tag = 20200041)
	private Long lastTime;

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}
}
