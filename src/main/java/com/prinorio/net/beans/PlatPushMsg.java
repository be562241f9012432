/*
 * Describes one pushed message: a Long id, title, content, icon and URI texts, an Integer display
 * type and a Long display time, each under its own TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class PlatPushMsg {
	/**
	 * Tag 10011304 is also the id tag of Tooltip.
	 */
	@TLVAttribute(tag = 10011304)
	private Long id;
	@TLVAttribute(tag = 10011305, charset = "UTF-8")
	private String title;
	@TLVAttribute(tag = 10011306, charset = "UTF-8")
	private String content;
	@TLVAttribute(tag = 10011307, charset = "UTF-8")
	private String icon;
	@TLVAttribute(tag = 10011308, charset = "UTF-8")
	private String uri;
	/**
	 * displayType and displayTime are only stored, and nothing in this class decides how or when
	 * the message is shown.
	 */
	@TLVAttribute(tag = 10011309)
	private Integer displayType;
	@TLVAttribute(tag = 10011310)
	private Long displayTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Integer getDisplayType() {
		return displayType;
	}

	public void setDisplayType(Integer displayType) {
		this.displayType = displayType;
	}

	public Long getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(Long displayTime) {
		this.displayTime = displayTime;
	}
}
