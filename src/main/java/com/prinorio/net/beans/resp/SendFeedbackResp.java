/*
 * Response returning a createTime as a Long under tag 20200088; it is null if never set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class SendFeedbackResp extends BaseResp {
	@TLVAttribute(tag = 20200088)
	private Long createTime;

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
