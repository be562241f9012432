/*
 * Turns a net Tooltip into the advert the UI shows, kept as strings; as an AbstractNetData it can
 * travel to a NetSourceListener.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Tooltip;

/**
 * <p>ToolTipBean</p>
 * The pop-up advert: its image and the link it opens.
 */
public class ToolTipBean extends AbstractNetData {

	private String id;
	private String adImgUrl;
	private String adUri;

	public ToolTipBean(Tooltip tooltip) {
		// A missing id stays null rather than becoming the text "null".
		id = tooltip.getId() == null ? null : String.valueOf(tooltip.getId());
		adImgUrl = tooltip.getAdImgUrl();
		adUri = tooltip.getAdUri();
	}

	public String getId() {
		return id;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public String getAdUri() {
		return adUri;
	}
}
