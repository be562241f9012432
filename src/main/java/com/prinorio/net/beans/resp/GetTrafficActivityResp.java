/*
 * Response wrapping one TrafficActivity bean under TLV tag 20200066; unlike the list responses
 * here it holds a single object, null until set.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.TrafficActivity;

public class GetTrafficActivityResp extends BaseResp {
	@TLVAttribute(tag = 20200066)
	private TrafficActivity trafficActivity;

	public TrafficActivity getTrafficActivity() {
		return trafficActivity;
	}

	public void setTrafficActivity(TrafficActivity trafficActivity) {
		this.trafficActivity = trafficActivity;
	}
}
