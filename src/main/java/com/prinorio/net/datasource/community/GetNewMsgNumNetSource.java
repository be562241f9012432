/*
 * Asks the getnewmsgnum endpoint for the new-message count and copies it into
 * GetNewMsgNumData.msgno. The source keeps no state, so every request it builds is the same.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetNewMsgNumReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetNewMsgNumResp;

public class GetNewMsgNumNetSource
        extends
        AbstractNetSource<GetNewMsgNumData, GetNewMsgNumReq, GetNewMsgNumResp> {

	@Override
	protected GetNewMsgNumReq getRequest() {
		GetNewMsgNumReq req = new GetNewMsgNumReq();
		// The last-time value is always 0; no earlier fetch time is carried between requests.
		req.setLastTime(0L);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetNewMsgNumResp.class;
	}

	@Override
	protected GetNewMsgNumData parseResp(GetNewMsgNumResp resp) {
		GetNewMsgNumData data = new GetNewMsgNumData();
		data.msgno = resp.getMessageNum();
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getnewmsgnum";
	}
}
