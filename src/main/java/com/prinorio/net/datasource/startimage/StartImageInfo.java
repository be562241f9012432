/*
 * Holds the start-image details from the server: the URL to act on, the image download URL and an
 * end time.
 */
package com.prinorio.net.datasource.startimage;

import com.prinorio.net.AbstractNetData;

public class StartImageInfo extends AbstractNetData {
	private String actionUrl;
	private String mainImageDownloadUrl;
	/**
	 * Stays 0 until a non-null end time is set.
	 */
	private long endTime;

	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl=actionUrl;
	}
	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}
	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl=mainImageDownloadUrl;
	}

	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(Long endTime) {
		try {
			// A null value keeps the previous end time instead of unboxing, which would throw.
			if(endTime==null){
				return;
			}
			this.endTime = endTime;
		} catch (Exception e) {
		}
	}
}
