/*
 * Request bean carrying one Byte trafficType under TLV tag 20200065. Being boxed, it can be left
 * null.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetTrafficActivityReq extends BaseReq {
	@TLVAttribute(tag = 20200065)
	private Byte trafficType;

	public Byte getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(Byte trafficType) {
		this.trafficType = trafficType;
	}
}
