/*
 * Request bean carrying a raw byte array, userApks, under TLV tag 20200097, with no charset.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UploadUserApksInfoReq extends BaseReq {
	/**
	 * The getter and setter pass the same array object, with no copy made.
	 */
	@TLVAttribute(tag = 20200097)
	private byte[] userApks;

	public byte[] getUserApks() {
		return userApks;
	}

	public void setUserApks(byte[] userApks) {
		this.userApks = userApks;
	}
}
