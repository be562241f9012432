/*
 * Fetches a tooltip with an empty request and wraps the response's Tooltip in a ToolTipBean.
 */
package com.prinorio.net.datasource.popadv;

import com.prinorio.beans.ToolTipBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Tooltip;
import com.prinorio.net.beans.req.GetTooltipReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetTooltipResp;

public class PopAdvNetSrc extends AbstractNetSource<ToolTipBean, GetTooltipReq, GetTooltipResp> {

	@Override
	protected GetTooltipReq getRequest() {
		return new GetTooltipReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTooltipResp.class;
	}

	@Override
	protected ToolTipBean parseResp(GetTooltipResp resp) {
		// Null comes back both for a null response and for a response with no tooltip, so callers
		// must handle null.
		if (resp == null)
			return null;
		ToolTipBean bean = null;
		Tooltip tooltip = resp.getTooltip();
		if (tooltip != null) {
			bean = new ToolTipBean(tooltip);
		}
		return bean;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example/gettooltip";
	}

}
