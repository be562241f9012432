/*
 * Response carrying a list of PlatPushMsg entries under TLV tag 20200055, on top of the common
 * fields inherited from BaseResp.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.PlatPushMsg;

import java.util.ArrayList;

public class GetPushListResp extends BaseResp {
	@TLVAttribute(tag = 20200055)
	private ArrayList<PlatPushMsg> list;

	public ArrayList<PlatPushMsg> getList() {
		return list;
	}

	public void setList(ArrayList<PlatPushMsg> list) {
		this.list = list;
	}
}
