/*
 * Adds one Integer activity id under tag 20200003 to the BaseReq fields; it stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetActivityReq extends BaseReq {
	@TLVAttribute(tag = 20200003)
	private Integer activityId;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}
}
