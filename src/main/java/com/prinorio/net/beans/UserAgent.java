/*
 * Gathers device and client details as a TLV bean: identifiers, hardware sizes, screen, OS,
 * network, and app package and version. Each field is bound to a tag by its annotation, with UTF-8
 * set on the strings, and the boxed numeric fields stay null until set. BaseReq holds one of these
 * as an annotated field under tag 10020001, so every request bean that extends BaseReq carries a
 * UserAgent.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Describes the device and the client; every request carries one.
 */
public class UserAgent {
	/**
	 * terminalId is the only field here in the 202000xx tag range; the rest use 100112xx or
	 * 100113xx.
	 */
	@TLVAttribute(tag = 20200053, charset = "UTF-8")
	private String terminalId;
	@TLVAttribute(tag = 10011353)
	private Long firstVisitTime;
	@TLVAttribute(tag = 10011354, charset = "UTF-8")
	private String imei;
	@TLVAttribute(tag = 10011355, charset = "UTF-8")
	private String imsi;
	@TLVAttribute(tag = 10011356, charset = "UTF-8")
	private String mac;
	@TLVAttribute(tag = 10011357, charset = "UTF-8")
	private String hsman;
	/**
	 * hstype uses tag 10011263, out of step with the 100113xx tags around it, so its number cannot
	 * be inferred from its neighbours.
	 */
	@TLVAttribute(tag = 10011263, charset = "UTF-8")
	private String hstype;
	@TLVAttribute(tag = 10011358, charset = "UTF-8")
	private String cpu;
	/**
	 * ramSize and romSize are Integer, so the largest value they can hold is 2147483647; the bean
	 * does not say which unit they use.
	 */
	@TLVAttribute(tag = 10011359)
	private Integer ramSize;
	@TLVAttribute(tag = 10011360)
	private Integer romSize;
	/**
	 * screenSize is kept as text, not as numbers, while dpi below is an Integer.
	 */
	@TLVAttribute(tag = 10011361, charset = "UTF-8")
	private String screenSize;
	@TLVAttribute(tag = 10011362)
	private Integer dpi;
	@TLVAttribute(tag = 10011363, charset = "UTF-8")
	private String androidSystemVer;
	@TLVAttribute(tag = 10011364, charset = "UTF-8")
	private String provider;
	/**
	 * A Byte, so it holds values from -128 to 127.
	 */
	@TLVAttribute(tag = 10011365)
	private Byte networkType;
	@TLVAttribute(tag = 10011366, charset = "UTF-8")
	private String channelCode;
	@TLVAttribute(tag = 10011367, charset = "UTF-8")
	private String packegeName;
	/**
	 * The version is kept twice, as text in apkVer and as an Integer in apkverInt, each under its
	 * own tag; nothing here keeps the two in step.
	 */
	@TLVAttribute(tag = 10011368, charset = "UTF-8")
	private String apkVer;
	@TLVAttribute(tag = 10011369)
	private Integer apkverInt;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public Long getFirstVisitTime() {
		return firstVisitTime;
	}

	public void setFirstVisitTime(Long firstVisitTime) {
		this.firstVisitTime = firstVisitTime;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getHsman() {
		return hsman;
	}

	public void setHsman(String hsman) {
		this.hsman = hsman;
	}

	public String getHstype() {
		return hstype;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public Integer getRamSize() {
		return ramSize;
	}

	public void setRamSize(Integer ramSize) {
		this.ramSize = ramSize;
	}

	public Integer getRomSize() {
		return romSize;
	}

	public void setRomSize(Integer romSize) {
		this.romSize = romSize;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public Integer getDpi() {
		return dpi;
	}

	public void setDpi(Integer dpi) {
		this.dpi = dpi;
	}

	public String getAndroidSystemVer() {
		return androidSystemVer;
	}

	public void setAndroidSystemVer(String androidSystemVer) {
		this.androidSystemVer = androidSystemVer;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public Byte getNetworkType() {
		return networkType;
	}

	public void setNetworkType(Byte networkType) {
		this.networkType = networkType;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getPackegeName() {
		return packegeName;
	}

	public void setPackegeName(String packegeName) {
		this.packegeName = packegeName;
	}

	public String getApkVer() {
		return apkVer;
	}

	public void setApkVer(String apkVer) {
		this.apkVer = apkVer;
	}

	public Integer getApkverInt() {
		return apkverInt;
	}

	public void setApkverInt(Integer apkverInt) {
		this.apkverInt = apkverInt;
	}
}
