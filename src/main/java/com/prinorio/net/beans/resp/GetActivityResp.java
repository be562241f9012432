/*
 * Response bean carrying one Activity object under TLV tag 20200004, beside the inherited code and
 * message.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Activity;

public class GetActivityResp extends BaseResp {
	@TLVAttribute(tag = 20200004)
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
