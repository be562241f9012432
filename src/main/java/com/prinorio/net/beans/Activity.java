/*
 * Holds one activity entry of a server message, read and written through TLVAttribute: each field
 * is bound to a numeric tag, and the String fields name UTF-8 as their charset. All six fields are
 * boxed types with no initial value, so any field the codec never sets stays null, and so does its
 * getter.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Activity {
	@TLVAttribute(tag = 20200003)
	private Integer activityId;
	@TLVAttribute(tag = 10011200)
	private Byte activityType;
	@TLVAttribute(tag = 10011201, charset = "UTF-8")
	private String activityTarget;
	@TLVAttribute(tag = 10011202, charset = "UTF-8")
	private String activityImg;
	@TLVAttribute(tag = 10011203, charset = "UTF-8")
	private String activityTitle;
	@TLVAttribute(tag = 10011204, charset = "UTF-8")
	private String activityContent;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	/**
	 * A Byte, not a byte: assigning a null result to a byte unboxes it and throws
	 * NullPointerException.
	 */
	public Byte getActivityType() {
		return activityType;
	}

	public void setActivityType(Byte activityType) {
		this.activityType = activityType;
	}

	public String getActivityTarget() {
		return activityTarget;
	}

	public void setActivityTarget(String activityTarget) {
		this.activityTarget = activityTarget;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public void setActivityImg(String activityImg) {
		this.activityImg = activityImg;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}
}
