/*
 * Response bean holding a UTF-8 actionUrl, a Long endTime and a UTF-8 mainImageDownloadUrl.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetNewStartImgResp extends BaseResp {
	@TLVAttribute(tag = 20200042, charset = "UTF-8")
	private String actionUrl;
	/**
	 * Tag 20200012 is the same tag the record requests use for endTime, applied here in a
	 * response.
	 */
	@TLVAttribute(tag = 20200012)
	private Long endTime;
	@TLVAttribute(tag = 20200043, charset = "UTF-8")
	private String mainImageDownloadUrl;

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}

	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl = mainImageDownloadUrl;
	}
}
