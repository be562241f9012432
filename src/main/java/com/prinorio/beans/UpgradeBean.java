/*
 * Upgrade instruction holder: upgradePolicy is NO_UPDATE, FORCED_UPDATE or NEED_UPDATE, alongside
 * the tooltip, check key, download URL and new version as text and int.
 */
package com.prinorio.beans;

public class UpgradeBean {
	public static final byte NO_UPDATE = 0;  //不校验更新
	public static final byte FORCED_UPDATE = 1; //强制更新	
	public static final byte NEED_UPDATE = 2;  //非强制更新

	public byte upgradePolicy; //更新策略
	public String checkKey;    //校验码
	public String upgradeTooltip; //升级描述信息
	public String apkDownloadUrl;  //apk下载链接
	public String apkNewVer;                             //新版本
	public int apkNewVerInt;
	
}
