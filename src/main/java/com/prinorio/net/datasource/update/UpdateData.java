/*
 * Holds the upgrade result of an update check, copying the network upgrade bean's fields into a
 * client UpgradeBean.
 */
package com.prinorio.net.datasource.update;

import com.prinorio.beans.UpgradeBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.util.NumberUtils;

public class UpdateData extends AbstractNetData {

	public UpgradeBean upgrade = null;

	public void setUpgrade(ApkUpgrade apkUpgrade) {
		// A null argument leaves upgrade as it was, null unless set by an earlier call.
		if(apkUpgrade==null){
			return;
		}
		upgrade = new UpgradeBean();
		upgrade.apkDownloadUrl = apkUpgrade.getApkDownloadUrl();
		upgrade.apkNewVer = apkUpgrade.getApkNewVer();
		// NumberUtils converts the numeric fields to primitive int and byte.
		upgrade.apkNewVerInt = NumberUtils.getIntegerValue(apkUpgrade
				.getApkNewVerInt());
		upgrade.upgradePolicy = NumberUtils.getByteValue(apkUpgrade
				.getUpgradePolicy());
		upgrade.upgradeTooltip = apkUpgrade.getUpgradeTooltip();
		upgrade.checkKey = apkUpgrade.getCheckKey();
	}
}
