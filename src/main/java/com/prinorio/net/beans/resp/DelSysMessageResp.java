/*
 * Response bean adding an Integer messageNum, under tag 20200001, the same tag GetNewMsgNumResp
 * uses.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class DelSysMessageResp extends BaseResp {
	@TLVAttribute(tag = 20200001)
	private Integer messageNum;

	public Integer getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(Integer messageNum) {
		this.messageNum = messageNum;
	}
}
