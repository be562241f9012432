/*
 * Checks for an application upgrade. Each request carries a newly generated random UUID as its
 * identification. Each parsed response becomes an UpdateData whose upgrade field stays null when
 * the response has no upgrade entry.
 */
package com.prinorio.net.datasource.update;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.net.beans.req.GetApkUpgradeReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetApkUpgradeResp;

import java.util.UUID;

public class UpdateNetSource extends AbstractNetSource<UpdateData, GetApkUpgradeReq, GetApkUpgradeResp> {

	@Override
	protected GetApkUpgradeReq getRequest() {
		GetApkUpgradeReq req = new GetApkUpgradeReq();
		// A fresh random UUID is made on every call, so no two requests share an identification.
		UUID uuid = UUID.randomUUID();
		req.setIdentification(uuid);
		return req;
	}

	@Override
	protected UpdateData parseResp(GetApkUpgradeResp resp) {
		UpdateData updateData = new UpdateData();
		ApkUpgrade apkUpgrade = resp.getApkUpgrade();
		if (apkUpgrade != null) {
			updateData.setUpgrade(apkUpgrade);
		}
		return updateData;
	}

	/* (non-Javadoc)
	 * @see com.prinorio.net.AbstractNetSource#getRespClass()
	 */
	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetApkUpgradeResp.class;
	}

	@Override
	public String getUrl() {
		return "http://gis.appmarket.example/getapkupgrade";
	}

}
