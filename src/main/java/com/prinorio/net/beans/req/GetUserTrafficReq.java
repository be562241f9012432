/*
 * Request bean carrying one trafficCode string, encoded as UTF-8 under TLV tag 20200069.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetUserTrafficReq extends BaseReq {
	@TLVAttribute(tag = 20200069, charset = "UTF-8")
	private String trafficCode;

	public String getTrafficCode() {
		return trafficCode;
	}

	public void setTrafficCode(String trafficCode) {
		this.trafficCode = trafficCode;
	}
}
