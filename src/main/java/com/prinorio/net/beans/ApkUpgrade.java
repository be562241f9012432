/*
 * Holds the upgrade offer of a server message: the new version both as text and as an Integer,
 * where to download it, a policy Byte, a tooltip and a check key. TLVAttribute binds each field to
 * a numeric tag, with UTF-8 for the String ones, and any field never set stays null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ApkUpgrade {
	@TLVAttribute(tag = 10011205, charset = "UTF-8")
	private String apkNewVer;
	@TLVAttribute(tag = 10011206)
	private Integer apkNewVerInt;
	@TLVAttribute(tag = 10011207, charset = "UTF-8")
	private String apkDownloadUrl;
	@TLVAttribute(tag = 10011208)
	private Byte upgradePolicy;
	@TLVAttribute(tag = 10011209, charset = "UTF-8")
	private String upgradeTooltip;
	@TLVAttribute(tag = 10011210, charset = "UTF-8")
	private String checkKey;

	public String getApkNewVer() {
		return apkNewVer;
	}

	public void setApkNewVer(String apkNewVer) {
		this.apkNewVer = apkNewVer;
	}

	/**
	 * The Integer form of the new version, set apart from the text of getApkNewVer; null when
	 * unset, so check it before unboxing.
	 */
	public Integer getApkNewVerInt() {
		return apkNewVerInt;
	}

	public void setApkNewVerInt(Integer apkNewVerInt) {
		this.apkNewVerInt = apkNewVerInt;
	}

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}

	public Byte getUpgradePolicy() {
		return upgradePolicy;
	}

	public void setUpgradePolicy(Byte upgradePolicy) {
		this.upgradePolicy = upgradePolicy;
	}

	public String getUpgradeTooltip() {
		return upgradeTooltip;
	}

	public void setUpgradeTooltip(String upgradeTooltip) {
		this.upgradeTooltip = upgradeTooltip;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}
}
