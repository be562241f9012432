/*
 * Response wrapping a single Tooltip bean under TLV tag 20200062; the field is null unless set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Tooltip;

public class GetTooltipResp extends BaseResp {
	@TLVAttribute(tag = 20200062)
	private Tooltip tooltip;

	public Tooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}
}
