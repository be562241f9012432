/*
 * Adds a java.util.UUID under tag 20200005 to the BaseReq fields; it is the only UUID-typed field
 * among these beans.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.UUID;

public class GetApkUpgradeReq extends BaseReq {
	@TLVAttribute(tag = 20200005)
	private UUID identification;

	public UUID getIdentification() {
		return identification;
	}

	public void setIdentification(UUID identification) {
		this.identification = identification;
	}
}
