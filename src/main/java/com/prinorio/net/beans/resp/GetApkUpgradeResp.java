/*
 * Response bean carrying one ApkUpgrade object under TLV tag 20200006, beside the inherited code
 * and message.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ApkUpgrade;

public class GetApkUpgradeResp extends BaseResp {
	@TLVAttribute(tag = 20200006)
	private ApkUpgrade apkUpgrade;

	public ApkUpgrade getApkUpgrade() {
		return apkUpgrade;
	}

	public void setApkUpgrade(ApkUpgrade apkUpgrade) {
		this.apkUpgrade = apkUpgrade;
	}
}
