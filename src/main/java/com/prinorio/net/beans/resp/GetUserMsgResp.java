/*
 * Response carrying a list of UserMsg entries under TLV tag 20200068; UserMsgData in the
 * datasource layer holds a list of the same element type.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.UserMsg;

import java.util.ArrayList;

public class GetUserMsgResp extends BaseResp {
	@TLVAttribute(tag = 20200068)
	private ArrayList<UserMsg> userMsgList;

	public ArrayList<UserMsg> getUserMsgList() {
		return userMsgList;
	}

	public void setUserMsgList(ArrayList<UserMsg> userMsgList) {
		this.userMsgList = userMsgList;
	}
}
